/*
 * Shows a word and a text field for typing its answer, with a label giving the expected length and
 * buttons to submit or reveal. onRecord starts each round, and onEnd replaces the length hint with
 * the expected text. Submissions and reveals go to the model as kind 5 through the listeners added
 * in the constructor.
 */
package com.selvoro.swing.panel;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.selvoro.k.api.RecordCallback;
import com.selvoro.swing.ui.UiDefaults;
import com.selvoro.swing.ui.UiResources;
import com.selvoro.swing.cell.HighlightCell;

import net.miginfocom.swing.MigLayout;

public final class TypingPanel extends BasePanel implements RecordCallback
{
	
	private String currentWord;
	private HighlightCell wordDisplay;
	private JPanel inputPanel;
	/**
	 * Package-private so the submit listeners can read the typed text.
	 */
	JTextField answerField = new JTextField(20);
	private JLabel lengthLabel = new JLabel();
	private JButton submitButton;
	private JButton revealButton;
	
	public TypingPanel()
	{
		wordDisplay = new HighlightCell();
		inputPanel = new JPanel();
		submitButton = new JButton(">");
		revealButton = new JButton(UiResources.getString("reveal"));
		submitButton.setFont(UiDefaults.headerFont);
		revealButton.setFont(UiDefaults.headerFont);
		// The push gaps center three columns and two rows. Column 0 stays empty, the field and the
		// length label share column 1, and the two buttons share column 2.
		inputPanel.setLayout(new MigLayout("fill", "push [][][] push", "push [][] push"));
		answerField.setFont(UiDefaults.headerFont);
		inputPanel.add(answerField, "cell 1 0");
		inputPanel.add(submitButton, "cell 2 0, grow, wrap");
		lengthLabel.setFont(UiDefaults.headerFont);
		inputPanel.add(lengthLabel, "gap para, cell 1 1");
		inputPanel.add(revealButton, "cell 2 1, wrap");
		add(wordDisplay, "center, wrap");
		add(inputPanel, "center, wrap");
		answerField.addKeyListener(new TypingEnterListener(this));
		submitButton.addKeyListener(new TypingEnterSpaceListener(this));
		submitButton.addMouseListener(new TypingClickListener(this));
		revealButton.addKeyListener(new RevealEnterSpaceListener(this));
		revealButton.addMouseListener(new RevealClickListener(this));
	}
	
	@Override
	public final void onEnd()
	{
		lengthLabel.setText(currentWord);
	}
	
	@Override
	public final void onRecord(String canonical, String word)
	{
		wordDisplay.setText(word);
		answerField.setText("");
		currentWord = canonical;
		// canonical must not be null, since its length is read; "house" gives 5 followed by the
		// localized letters text.
		lengthLabel.setText(currentWord.length() + " " + UiResources.getString("letters"));
		answerField.requestFocusInWindow();
	}
	
}
