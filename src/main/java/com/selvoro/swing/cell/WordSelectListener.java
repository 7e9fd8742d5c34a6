package com.selvoro.swing.cell;

/**
 * Receives the word of a selected cell.
 */
public interface WordSelectListener {
	/**
	 * Called on click or Enter/Space with the cell's word, which is null if setWord() was never
	 * called.
	 */
	void select(String word);
}
