package com.selvoro.store;

/**
 * Receives string pairs under a key through three separate setters.
 */
public interface KeyValueSink {

    void setValue(String key, String value);

    void setLabel(String key, String value);

    void setKey(String key, String value);
}
