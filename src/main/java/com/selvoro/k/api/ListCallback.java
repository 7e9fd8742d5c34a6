package com.selvoro.k.api;

/**
 * A callback covering basic lists.
 */
public interface ListCallback extends ResultCallback {

    /**
     * ApiService.getSelectTranslation and getSelectWord both return this same type.
     */
    void onList(String id, String[] value);

    /**
     * A wrong pick among the options.
     */
    void onWrong(String value);
}
