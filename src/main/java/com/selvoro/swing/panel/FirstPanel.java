/*
 * Shows a key above a single answer button holding its value, with selection disabled on that
 * button; clicks are reported through ZeroSlotListener as kind 0.
 */
package com.selvoro.swing.panel;

import com.selvoro.k.api.MapCallback;
import com.selvoro.swing.cell.HighlightCell;
import com.selvoro.swing.cell.WordCell;

public final class FirstPanel extends BasePanel implements MapCallback
{
	
	private HighlightCell questionLabel;
	private WordCell answerButton;
	
	public FirstPanel()
	{
		ZeroSlotListener answerHandler = new ZeroSlotListener(this);
		questionLabel = new HighlightCell();
		answerButton = new WordCell(answerHandler);
		answerButton.disableSelection();
		add(questionLabel, "center, grow, wrap");
		add(answerButton, "center, grow, wrap");
	}
	
	@Override
	public final void onMap(String key, String value)
	{
		questionLabel.setText(key);
		answerButton.setWord(value);
		// Focus goes to the answer button on each new pair, so keyboard input reaches it.
		answerButton.requestFocusInWindow();
	}
	
}
