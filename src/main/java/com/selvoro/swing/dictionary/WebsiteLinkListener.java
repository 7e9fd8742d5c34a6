/*
 * Makes a JLabel act as a link: a click opens a fixed web address in the default browser when the
 * desktop API is available, and entering the label shows a hand cursor.
 */
package com.selvoro.swing.dictionary;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

final class WebsiteLinkListener extends MouseAdapter {
	
	private JLabel linkLabel;
	
	WebsiteLinkListener(JLabel linkLabel) {
		this.linkLabel = linkLabel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (Desktop.isDesktopSupported()) {
			// Any Throwable from building the URI or browsing is swallowed, so a click that cannot
			// open a browser does nothing.
			try {
				Desktop.getDesktop().browse(new URI("http://www.vocabulary-trainer.example"));
			}
			catch (Throwable e) {
			}
		}
	}
	
	@Override
	public final void mouseEntered(MouseEvent event) {
		this.linkLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
	
}
