/*
 * Builds and shows the AboutDialog, then starts a BackgroundLoader thread that fetches the version
 * text afterwards.
 */
package com.selvoro.swing.dictionary;

final class FrameShowTask implements Runnable {

	private AboutDialog frame;
	
	FrameShowTask(final AboutDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		AboutDialog.createContentPanel(this.frame);
		AboutDialog.createOptionPane(this.frame);

		// pack comes after both create calls so the size fits the panes they add.
		this.frame.pack();
		this.frame.setResizable(false);
		this.frame.setLocationRelativeTo(this.frame.getParent());

		this.frame.setVisible(true);

		// background loading (current version)
		new Thread(new BackgroundLoader(frame)).start();
	}
	
}
