package com.selvoro.k.api;

/**
 * ApiService.getSync returns this type; onEnd carries no data.
 */
public interface RecordCallback extends ResultCallback {

    void onRecord(String name, String content);

    void onEnd();
}
