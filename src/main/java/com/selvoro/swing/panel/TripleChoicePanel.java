/*
 * A ChoicePanel whose answers are reported as kind 3 instead of 2.
 */
package com.selvoro.swing.panel;

public final class TripleChoicePanel extends ChoicePanel
{
	
	@Override
	protected final int getChoiceKind()
	{
		return 3;
	}
	
}
