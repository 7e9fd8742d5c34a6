package com.selvoro.k.api;

/**
 * ApiService.getDefinition returns this; each entry arrives as one string pair.
 */
public interface MapCallback extends ResultCallback {

    void onMap(String key, String value);
}
