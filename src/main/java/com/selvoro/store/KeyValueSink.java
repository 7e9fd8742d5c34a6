package com.selvoro.store;

/**
 * Logs a message under a tag, such as a class name, at three levels.
 */
public interface KeyValueSink {

    void debug(String tag, String message);

    void info(String tag, String message);

    void error(String tag, String message);
}
