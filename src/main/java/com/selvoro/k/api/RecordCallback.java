package com.selvoro.k.api;

/**
 * ApiService.getWriting returns this type; onEnd carries no data.
 */
public interface RecordCallback extends ResultCallback {

    void onRecord(String name, String content);

    void onEnd();
}
