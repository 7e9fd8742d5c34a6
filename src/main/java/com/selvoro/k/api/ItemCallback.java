package com.selvoro.k.api;

/**
 * Handed to every ResultCallback through onResult; type is a plain int.
 */
public interface ItemCallback {

    /**
     * Sends an indexed item to a receipient.
     *
     * @param type     type of the item to be sent
     * @param tag      item's content
     */
    void select(int type, String tag);
}
