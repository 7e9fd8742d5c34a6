package com.selvoro.listener;

/**
 * Implementation is chosen via ServiceLocator.setMessageListenerClass and needs a no-arg
 * constructor.
 */
public interface MessageListener {

    /**
     * Informs about given message.
     *
     * @param text message's content
     */
    void onMessage(String text);
}
