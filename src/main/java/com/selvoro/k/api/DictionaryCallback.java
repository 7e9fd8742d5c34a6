package com.selvoro.k.api;

/**
 * ApiService.getWords returns this type; it also inherits onResult.
 */
public interface DictionaryCallback extends ResultCallback {

    void onPairs(String[] cards, String[] tests);

    void onWord(String word);

    void onTranslation(String word);

    void onExample(String word);

    void onDone();
}
