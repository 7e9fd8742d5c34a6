package com.selvoro.swing.ui;

import com.selvoro.swing.sound.SoundCache;

/**
 * Lets the {@link SoundCache} scan its directory in the background right after start-up.
 * 
 */
final class StartupTask implements Runnable {
	@Override
	public final void run() {
		// Runs on AppLauncher's executor, off the event thread, so the scan does not hold up the
		// UI.
		SoundCache.getInstance().scanDirectory();
	}
}
