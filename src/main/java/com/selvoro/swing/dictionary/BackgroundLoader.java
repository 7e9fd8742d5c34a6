package com.selvoro.swing.dictionary;

import java.awt.EventQueue;

/**
 * Reads the current version off the event dispatch thread, then queues AppendTextRunnable there
 * with this loader, whose text field carries the result.
 */
final class BackgroundLoader implements Runnable {

	final AboutDialog frame;
	String text;
	
	BackgroundLoader(final AboutDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		try {
			this.text = DictionaryEditor.getCurrentVersion();
		}
		catch (Exception e) {
			// Any failure is shown as "-", and the hand-off below still runs.
			this.text = "-";
		}
		
		EventQueue.invokeLater(new AppendTextRunnable(this));
	}
	
}
