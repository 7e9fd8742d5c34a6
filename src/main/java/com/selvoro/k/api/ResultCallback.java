/*
 * Base of every exercise callback, and onResult hands over an ItemCallback.
 */
package com.selvoro.k.api;

public interface ResultCallback {
    void onResult(ItemCallback callback);
}
