package com.selvoro.k.api;

/**
 * A callback covering basic lists.
 */
public interface ListCallback extends ResultCallback {

    /**
     * ApiService.getTests and getLessons both return this same type.
     */
    void onList(String id, String[] value);

    /**
     * A single value.
     */
    void onSingle(String value);
}
