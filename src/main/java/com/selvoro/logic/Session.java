/*
 * Holds one application-wide instance, created on the first getInstance call; its constructor
 * fetches the logger and keeps no state.
 */
package com.selvoro.logic;

import com.selvoro.config.ServiceLocator;

/**
 * Application wide singleton, created on first use.
 */
public final class Session {

    private static Session instance;

    private Session() {
        Session.class.getName();
        ServiceLocator.getLogger();
    }

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }

        return instance;
    }
}
