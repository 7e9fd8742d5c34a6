package com.selvoro.config;

/**
 * Application wide constants.
 */
public final class Constants {

    /**
     * Symbols that may not stand in a file name; TextUtils.stripSymbols turns each into a point.
     */
    public static final char[] SYMBOLS = { '!', '?', ':', '*', '"', '<', '>', '|', '/', '\\' };

    private Constants() {
    }
}
