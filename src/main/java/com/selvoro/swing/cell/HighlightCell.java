package com.selvoro.swing.cell;

import java.awt.Color;

import javax.swing.JLabel;

import com.selvoro.swing.ui.UiDefaults;

/**
 * A simple cell intended to display a single word. The word is displayed
 * in a white font on a black background.
 * 
 * @see LabelCell
 * 
 */
public final class HighlightCell extends CellPanel {
	
	private JLabel label = new JLabel();
	
	/**
	 * Creates a new HighlightCell.
	 */
	public HighlightCell() {
		// The black background shows only because CellPanel makes the panel opaque. Unlike
		// WordCell, these colours never change with focus.
		this.setBackground(Color.BLACK);
		this.label.setForeground(Color.WHITE);
		this.label.setFont(UiDefaults.largeFont);
		this.add(this.label, "center");
	}
	
	/**
	 * Sets the word for this cell.
	 */
	public final void setText(String text) {
		this.label.setText(text);
	}
}
