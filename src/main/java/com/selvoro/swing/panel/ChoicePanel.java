/*
 * Shows a question word above a column of numbered option buttons and reports the chosen option to
 * the panel's model, tagged with getChoiceKind. A choice comes from a button click through
 * ChoicePanelListener or from a key press through keyHandler, which is built with this panel as
 * its DigitListener. onList refills the buttons each round, and onWrong marks a rejected option.
 */
package com.selvoro.swing.panel;

import java.util.HashMap;
import java.util.Map;

import com.selvoro.k.api.ListCallback;
import com.selvoro.app.settings.DisplayLimits;
import com.selvoro.swing.cell.HighlightCell;
import com.selvoro.swing.cell.WordCell;
import com.selvoro.swing.cell.WordSelectListener;
import com.selvoro.swing.view.event.DigitKeyAdapter;
import com.selvoro.swing.view.event.DigitListener;

public class ChoicePanel extends BasePanel implements ListCallback, DigitListener
{
	
	private Map optionByText;
	private Map optionByIndex;
	private HighlightCell questionLabel;
	private WordCell[] optionButtons;
	private DigitKeyAdapter keyHandler = new DigitKeyAdapter(this);
	/**
	 * One less than DisplayLimits.getOptionCount, read once when the class loads: with version
	 * swing that is 8 - 1 = 7 buttons, numbered 10 to 16.
	 */
	private static int optionLimit = DisplayLimits.getOptionCount() - 1;
	
	public ChoicePanel()
	{
		optionByText = new HashMap();
		optionByIndex = new HashMap();
		questionLabel = new HighlightCell();
		add(questionLabel, "center, grow, wrap");
		optionButtons = new WordCell[optionLimit];
		WordSelectListener buttonHandler = new ChoicePanelListener(this);
		int index;
		for (int i = 0; i < optionLimit; i++)
		{
			index = i + 10;
			WordCell button = new WordCell(buttonHandler);
			button.addKeyListener(keyHandler);
			button.setNumber(index);
			optionByIndex.put(index, button);
			optionButtons[i] = button;
			add(button, "center, grow, wrap");
		}
	}
	
	@Override
	public final void onList(String word, String[] options)
	{
		if (options.length > optionLimit)
		{
			throw new IllegalArgumentException("too many options: " + options + "; max accepted number: " + optionLimit);
		}
		// Options are keyed by text, so if the same text appears twice the later button wins and
		// onWrong strikes only that one.
		optionByText.clear();
		questionLabel.setText(word);
		for (int i = 0; i < options.length; i++)
		{
			optionButtons[i].setWord(options[i]);
			optionButtons[i].reset();
			optionByText.put(options[i], optionButtons[i]);
			optionByIndex.put(i + 10, optionButtons[i]);
		}
		// Unused buttons are cleared, and onNumber ignores cleared buttons, so their numbers do
		// nothing this round.
		for (int i = options.length; i < optionLimit; i++)
		{
			optionButtons[i].clear();
		}
		optionButtons[0].requestFocusInWindow();
	}
	
	@Override
	public final void onWrong(String word)
	{
		// Throws NullPointerException if word was not among the options of the last onList call.
		WordCell button = (WordCell) optionByText.get(word);
		button.strikeThrough();
	}
	
	/**
	 * This is the card key of the exercise; TripleChoicePanel overrides it with 3.
	 */
	protected int getChoiceKind()
	{
		return 2;
	}
	
	@Override
	public final void onNumber(int number)
	{
		WordCell button;
		if ( (button = (WordCell) optionByIndex.get(number)) != null)
		{
			if (!(button.isCleared()))
			{
				button.requestFocus();
				model.select(getChoiceKind(), button.getWord());
			}
		}
	}
	
	
}
