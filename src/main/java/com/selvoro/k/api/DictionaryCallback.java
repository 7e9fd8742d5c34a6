package com.selvoro.k.api;

/**
 * ApiService.getMosaic returns this type; it also inherits onResult.
 */
public interface DictionaryCallback extends ResultCallback {

    void onPairs(String[] words, String[] translations);

    void onWrong(String word);

    void onSelected(String word);

    void onMatched(String word);

    void onReset();
}
