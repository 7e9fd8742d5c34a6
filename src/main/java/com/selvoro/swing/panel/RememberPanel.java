/*
 * Shows a word with its hint held back, and two buttons that report whether the learner remembered
 * it. onPair shows the word and stores the hint, and onFinished reveals it. The click and key
 * listeners compare the event source with rememberButton to choose which answer to send as kind 4.
 */
package com.selvoro.swing.panel;

import com.selvoro.k.api.PairCallback;
import com.selvoro.swing.ui.UiDefaults;
import com.selvoro.swing.ui.UiResources;
import com.selvoro.swing.cell.HighlightCell;
import com.selvoro.swing.cell.LabelCell;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public final class RememberPanel extends BasePanel implements PairCallback
{
	
	private HighlightCell wordDisplay;
	private LabelCell hintDisplay;
	private String currentWord;
	private JPanel buttonPanel = new JPanel(new MigLayout("fill"));
	/**
	 * Package-private so the listeners can compare an event's source against it.
	 */
	JButton rememberButton;
	private JButton forgotButton;
	
	public RememberPanel()
	{
		buttonPanel.setOpaque(true);
		rememberButton = new JButton(UiResources.getString("remember"));
		forgotButton = new JButton(UiResources.getString("forgot"));
		forgotButton.setFont(UiDefaults.headerFont);
		rememberButton.setFont(UiDefaults.headerFont);
		// The forgot button sits in grid column 1 and the remember button in column 3 of the same
		// row.
		buttonPanel.add(forgotButton, "cell 1 0");
		buttonPanel.add(rememberButton, "cell 3 0");
		RememberClickListener buttonHandler = new RememberClickListener(this);
		RememberKeyListener keyHandler = new RememberKeyListener(this);
		forgotButton.addKeyListener(keyHandler);
		forgotButton.addMouseListener(buttonHandler);
		rememberButton.addKeyListener(keyHandler);
		rememberButton.addMouseListener(buttonHandler);
		wordDisplay = new HighlightCell();
		hintDisplay = new LabelCell();
		add(wordDisplay, "center, wrap");
		add(hintDisplay, "center, wrap");
		add(buttonPanel, "center, wrap");
	}
	
	@Override
	public final void onFinished()
	{
		hintDisplay.setText(currentWord);
	}
	
	@Override
	public final void onPair(String word, String hint)
	{
		wordDisplay.setText(word);
		hintDisplay.setText("");
		currentWord = hint;
		// Focus starts on forgot, so pressing Enter or Space at once answers "forgot".
		forgotButton.requestFocusInWindow();
	}
	
}
