package com.selvoro.swing.cell;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Common superclass for opaque cells laid out with MigLayout.
 * 
 */
public abstract class CellPanel extends JPanel {

	/**
	 * Creates a new opaque panel with a filling layout.
	 */
	public CellPanel() {
		this.setLayout(new MigLayout("fill"));
		// Opaque so that subclasses' background colours, such as the black highlight, are actually
		// painted.
		this.setOpaque(true);
	}
	
}
