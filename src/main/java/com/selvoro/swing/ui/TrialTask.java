/*
 * Refreshes the trial timestamp; ExpirationTask runs it on a new thread.
 */
package com.selvoro.swing.ui;

import com.selvoro.config.Trial;

final class TrialTask implements Runnable {

	@Override
	public final void run() {
		Trial.refreshTimestamp();
	}
}
