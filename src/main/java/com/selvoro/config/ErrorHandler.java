package com.selvoro.config;

/**
 * Handles an uncaught exception.
 */
public interface ErrorHandler {
    /**
     * Registered through ExceptionHub.addHandler; anything thrown here is swallowed there.
     */
    void onError(Throwable t);
}
