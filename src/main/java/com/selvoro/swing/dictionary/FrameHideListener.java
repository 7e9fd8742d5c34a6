/*
 * Hides the AboutDialog on every property change it receives; the property name and value are not
 * checked.
 */
package com.selvoro.swing.dictionary;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class FrameHideListener implements PropertyChangeListener {

	private AboutDialog frame;
	
	FrameHideListener(final AboutDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent event) {
		this.frame.setVisible(false);
	}
	
}
