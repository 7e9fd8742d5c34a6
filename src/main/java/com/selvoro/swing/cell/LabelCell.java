package com.selvoro.swing.cell;

import javax.swing.JLabel;

import com.selvoro.swing.ui.UiDefaults;

/**
 * A simple cell intended to display a short message.
 * 
 * @see HighlightCell
 * 
 */
public final class LabelCell extends CellPanel {
	
	private JLabel label = new JLabel();
	
	/**
	 * Creates a new LabelCell.
	 */
	public LabelCell () {
		// The label stays empty until setText() is called.
		this.label.setFont(UiDefaults.titleFont);
		this.add(this.label, "center");
	}
	
	/**
	 * Sets the label text for this cell.
	 */
	public final void setText(String text) {
		// Replaces any earlier text. A null or empty string leaves the label blank.
		this.label.setText(text);
	}
}
