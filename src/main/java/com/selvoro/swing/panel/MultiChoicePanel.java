/*
 * Shows a round of word and translation pairs in two columns, words on the left and translations
 * on the right, and reports each picked text to the panel's model as kind 1. onPairs fills the
 * rows. onSelected, onWrong and onMatched then mark single buttons by their text, and onReset
 * restores every button still in play. Picks come from clicks through OneSlotListener or from key
 * presses through keyHandler.
 */
package com.selvoro.swing.panel;

import java.util.HashMap;
import java.util.Map;

import com.selvoro.k.api.DictionaryCallback;
import com.selvoro.app.settings.DisplayLimits;
import com.selvoro.swing.cell.WordCell;
import com.selvoro.swing.cell.WordSelectListener;
import com.selvoro.swing.view.event.DigitKeyAdapter;
import com.selvoro.swing.view.event.DigitListener;
import com.selvoro.swing.main.MainFrame;

/**
 * A panel containing two columns of words to select from.
 */
public final class MultiChoicePanel extends BasePanel implements DictionaryCallback, DigitListener
{
	
	/**
	 * A map of word buttons, keyed by their corresponding option word.
	 */
	private Map optionsByText;
	
	/**
	 * A map of word buttons, keyed by their corresponding number shortcuts.
	 */
	private Map optionsByIndex;
	
	/**
	 * Built with this panel as its DigitListener and attached to every button, so a key press on
	 * whichever button has focus is handled on behalf of this panel.
	 */
	private DigitKeyAdapter keyHandler = new DigitKeyAdapter(this);
	
	/**
	 * The left and right columns of word buttons.
	 */
	private WordCell[] leftButtons;
	private WordCell[] rightButtons;
	
	/**
	 * Sets up the two columns of word buttons and their number shortcuts.
	 */
	public MultiChoicePanel()
	{
		optionsByText = new HashMap();
		optionsByIndex = new HashMap();
		WordSelectListener buttonHandler = new OneSlotListener(this);
		WordCell leftButton;
		WordCell rightButton;
		int index, indexOffset, optionCount;
		// Unlike ChoicePanel there is no minus one here: with version swing there are 8 rows,
		// which makes 16 buttons.
		optionCount = DisplayLimits.getOptionCount();
		leftButtons = new WordCell[optionCount];
		rightButtons = new WordCell[optionCount];
		for (int i = 0; i < optionCount; i++)
		{
			leftButton = new WordCell(buttonHandler);
			rightButton = new WordCell(buttonHandler);
			// The left button in row i gets number i + 10 and the right one i + 30, so row 2 gets
			// 12 and 32; both numbers go into optionsByIndex.
			indexOffset = i + 10;
			index = indexOffset;
			leftButton.setNumber(index);
			index = i + 30;
			rightButton.setNumber(index);
			optionsByIndex.put(indexOffset, leftButton);
			optionsByIndex.put(index, rightButton);
			leftButtons[i] = leftButton;
			rightButtons[i] = rightButton;
			leftButton.addKeyListener(keyHandler);
			rightButton.addKeyListener(keyHandler);
			// Only the right button ends its row with wrap, which gives each row one left cell and
			// one right cell.
			add(leftButton, "center, grow");
			add(rightButton, "center, grow, wrap");
		}
	}
	
	@Override
	public final void onReset()
	{
		for (WordCell button : leftButtons)
		{
			// Cleared buttons, whether matched or unused this round, stay cleared.
			if (!(button.isCleared()))
			{
				button.reset();
			}
		}
		for (WordCell button : rightButtons)
		{
			if (!(button.isCleared()))
			{
				button.reset();
			}
		}
	}
	
	/**
	 * This lookup and those in onSelected and onWrong throw NullPointerException for a word not
	 * shown in the current round.
	 */
	@Override
	public final void onMatched(String word)
	{
		WordCell button = (WordCell) optionsByText.get(word);
		button.clear();
	}
	
	@Override
	public final void onSelected(String word)
	{
		WordCell button = (WordCell) optionsByText.get(word);
		button.markSelected();
	}
	
	@Override
	public final void onWrong(String word)
	{
		WordCell button = (WordCell) optionsByText.get(word);
		button.strikeThrough();
	}
	
	@Override
	public final void onPairs(String[] words, String[] translations)
	{
		if (words.length != translations.length)
		{
			throw new AssertionError("not equal");
		}
		if (words.length > DisplayLimits.getOptionCount())
		{
			throw new AssertionError("too many");
		}
		WordCell button;
		String word;
		// Words and translations share one map, so a text present in both columns maps to the
		// button put last.
		optionsByText.clear();
		for (int i = 0; i < words.length; i++)
		{
			word = words[i];
			button = leftButtons[i];
			button.reset();
			button.setWord(word);
			optionsByText.put(word, button);
			word = translations[i];
			button = rightButtons[i];
			button.reset();
			button.setWord(word);
			optionsByText.put(word, button);
		}
		// Rows past the given pairs are cleared, and onNumber skips cleared buttons.
		for (int i = words.length; i < leftButtons.length; i++)
		{
			leftButtons[i].clear();
			rightButtons[i].clear();
		}
		leftButtons[0].requestFocusInWindow();
		// pack resizes the main frame to the preferred sizes of the new button texts.
		MainFrame.getInstance().pack();
	}
	
	@Override
	public final void onNumber(int number)
	{
		WordCell button;
		if ( (button = (WordCell) optionsByIndex.get(number)) != null)
		{
			if (!(button.isCleared()))
			{
				button.requestFocus();
				model.select(1, button.getWord());
			}
		}
	}
	
}
