/*
 * Lets a thread block until a sound clip ends: the clip reports STOP or CLOSE through update,
 * which sets a one-way flag and wakes any thread in awaitStop.
 */
package com.selvoro.swing.sound;

import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

final class ClipWaiter implements LineListener {

    private boolean stopped;

    /**
     * Constructor.
     */
    public ClipWaiter() {
        stopped = false;
    }

    /**
     * Event listener method.
     *
     * @param event event
     */
    @Override
    public final synchronized void update(LineEvent event) {
        LineEvent.Type type = event.getType();
        if (type == LineEvent.Type.STOP || type == LineEvent.Type.CLOSE) {
            stopped = true;
            notifyAll();
        }
    }

    /**
     * Waits until termination.
     *
     * @throws InterruptedException InterruptedException
     */
    public final synchronized void awaitStop() throws InterruptedException {
        // The loop rechecks the flag after each wakeup, and if the flag was set before the call,
        // it returns at once.
        while (!stopped) {
            wait();
        }
    }
}
