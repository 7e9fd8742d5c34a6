/*
 * Plays a message word by word. Each space-separated word whose sound file the cache knows is
 * loaded, opened as a clip and played to the end on the calling thread before the next word
 * starts. onMessage therefore blocks for the whole message.
 */
package com.selvoro.swing.sound;

import com.selvoro.listener.MessageListener;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class SoundPlayer implements MessageListener {

    private SoundCache cache;

    /**
     * Constructor.
     */
    public SoundPlayer() {
        cache = SoundCache.getInstance();
    }

    /**
     * Sound playback message incoming.
     *
     * @param msg message
     */
    @Override
    public final void onMessage(String msg) {
        for (String s : msg.split(" ")) {
            if (cache.isCached(s)) {
                ClipWaiter waiter = new ClipWaiter();
                // Any failure skips only this word and the loop goes on; an interruption ends the
                // message and keeps the thread's interrupt status.
                try {
                    byte[] bytes = cache.load(s);
                    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                    AudioInputStream ais = AudioSystem.getAudioInputStream(bais);
                    Clip clip = AudioSystem.getClip();
                    // The listener is attached before open and start, so the clip's STOP event
                    // reaches the waiter.
                    clip.addLineListener(waiter);
                    clip.open(ais);
                    try {
                        clip.start();
                        waiter.awaitStop();
                    } finally {
                        // Closing in finally releases the audio line even when the wait is
                        // interrupted.
                        clip.close();
                        ais.close();
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                } catch (Throwable t) {
                    // swallow
                }
            }
        }
    }
}
