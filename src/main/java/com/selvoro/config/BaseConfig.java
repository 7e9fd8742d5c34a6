package com.selvoro.config;

/**
 * Common base of the platform's static UI configuration.
 */
public abstract class BaseConfig {
}
