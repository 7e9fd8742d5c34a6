package com.selvoro.swing.dictionary;

/**
 * Runs PreferencesDialog.savePreferences for one owner whenever the task is executed.
 */
final class DeferredCall implements Runnable {

	private PreferencesDialog owner;

	DeferredCall(PreferencesDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.savePreferences();
	}
}
