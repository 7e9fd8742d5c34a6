package com.selvoro.swing.cell;

import java.awt.Color;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import com.selvoro.swing.ui.UiDefaults;

/**
 * A simple cell intended to display a word, with optional numbering. A cell
 * can be highlighted when it gains focus or when markSelected() is called.
 * 
 * @see WordSelectListener
 * 
 */
public final class WordCell extends CellPanel {
	
	private JLabel wordLabel   = new JLabel();
	private JLabel numberLabel = new JLabel();
	
	private int     number;
	private String  word;
	
	/**
	 * Captured at construction so unhighlight() can restore the original colours.
	 */
	private final Color defaultBackground = this.getBackground();
	private final Color defaultForeground = this.wordLabel.getForeground();
	
	WordSelectListener listener;
	
	/**
	 * Kept in a field so reset() can reinstall the same listener after disableInteraction()
	 * removed it.
	 */
	private MouseListener clickListener = new WordClickAdapter(this);
	boolean                      selectable = true;
	private boolean                      cleared    = false;
	boolean                      marked     = false;
	
	/**
	 * Creates a new WordCell that reports selections to the given listener.
	 */
	public WordCell (WordSelectListener listener) {
		this.listener = listener;
		
		this.wordLabel.setFont(UiDefaults.headerFont);
		this.numberLabel.setFont(UiDefaults.captionFont);
		
		this.add(this.numberLabel, "left");
		this.add(this.wordLabel, "center, grow");
		
		this.addFocusListener(new WordFocusAdapter(this));
		this.addMouseListener(this.clickListener);
		this.addKeyListener(new WordKeyAdapter(this));
		
		// Needed so the focus and key adapters receive events.
		this.setFocusable(true);
	}
	
	/**
	 * Stops only the focus highlight. Clicks and Enter/Space still report the word.
	 */
	public final void disableSelection() {
		this.selectable = false;
	}
	
	/**
	 * Sets the number displayed in the top left corner.
	 */
	public final void setNumber(int number) {
		this.number = number;
		this.numberLabel.setText(String.valueOf(this.number));
	}
	
	/**
	 * Sets the word for this cell.
	 */
	 public final void setWord(String word) {
		 this.word = word;
		 this.wordLabel.setText(this.word);
		 // Pins the minimum size to this word's preferred size so the layout cannot shrink the
		 // cell below it.
		 this.setMinimumSize(this.getPreferredSize());
		 this.setBorder(BorderFactory.createLineBorder(UiDefaults.defaultColor));
	}
	
	/**
	 * Highlights this cell until reset() is called.
	 */
	public final void markSelected() {
		this.marked = true;
		this.highlight();
	}
	
	final void highlight() {
		this.setBackground(Color.BLACK);
		this.wordLabel.setForeground(Color.WHITE);
		this.numberLabel.setForeground(Color.WHITE);
	}
	
	final void unhighlight() {
		this.setBackground(this.defaultBackground);
		this.wordLabel.setForeground(this.defaultForeground);
		this.numberLabel.setForeground(this.defaultForeground);
	}
	
	/**
	 * Removes highlighting and draws a line through the word label. Disables
	 * focus and mouse listeners.
	 */
	public final void strikeThrough() {
		this.unhighlight();
		JLabel label = this.wordLabel;
		StringBuilder sb = new StringBuilder();
		sb.append("<html><strike>");
		sb.append(label.getText());
		sb.append("</strike></html>");
		// JLabel renders text starting with <html> as HTML, which draws the strike line.
		label.setText(sb.toString());
		
		this.disableInteraction();
	}
	
	/**
	 * Clears this cell.
	 */
	public final void clear() {
		// The word and number fields are kept, so reset() can restore the text.
		this.unhighlight();
		this.wordLabel.setText("");
		this.setBorder(null);
		this.disableInteraction();
		this.cleared = true;
	}
	
	/**
	 * Restores the original cell appearance, removes highlighting and
	 * reinstalls the click listener.
	 */
	public final void reset() {
		// Numbers start at 10, so 0 is a cell that was never numbered.
		this.numberLabel.setText(this.number == 0 ? "" : String.valueOf(this.number));
		this.wordLabel.setText(this.word);
		this.unhighlight();
		this.cleared = false;
		this.marked = false;
		
		this.setFocusable(true);
		
		// Removes every mouse listener before re-adding clickListener, so it is never registered
		// twice.
		for (MouseListener listener : this.getMouseListeners()) {
			this.removeMouseListener(listener);
		}
		this.addMouseListener(this.clickListener);
		this.setBorder(BorderFactory.createLineBorder(UiDefaults.defaultColor));
	}
	
	private void disableInteraction() {
		this.setFocusable(false);
		this.numberLabel.setText("");
		// Removes all mouse listeners, not just clickListener. The key listener stays but gets no
		// events once the cell is not focusable.
		for (MouseListener listener : this.getMouseListeners()) {
			this.removeMouseListener(listener);
		}
	}
	
	/**
	 * Returns true if clear() was called.
	 */
	public final boolean isCleared() {
		return this.cleared;
	}
	
	public final String getWord() {
		return this.word;
	}
}
