package com.selvoro.k.api;

/**
 * ApiService.getRecall returns this type; onFinished carries no data.
 */
public interface PairCallback extends ResultCallback {

    void onPair(String id, String content);

    void onFinished();
}
