/*
 * Checked exception that only carries a message text.
 */
package com.selvoro.error;

public final class MessageException extends Exception {

    public MessageException(final String message) {
        super(message);
    }
}
