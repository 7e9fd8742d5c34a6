/*
 * Holds one card per exercise panel above a status line, and hands each panel out as the callback
 * type ApiService declares. Card names are the same numbers each panel passes to model.select:
 * FirstPanel 0, MultiChoicePanel 1, ChoicePanel 2, TripleChoicePanel 3, RememberPanel 4 and
 * TypingPanel 5. The no-dictionary prompt uses -1. So selectExercise(k) shows the panel whose
 * answers arrive tagged k.
 */
package com.selvoro.swing.panel;

import java.awt.Dimension;

import javax.swing.JPanel;

import com.selvoro.k.api.ApiService;
import com.selvoro.k.api.DictionaryCallback;
import com.selvoro.k.api.ListCallback;
import com.selvoro.k.api.MapCallback;
import com.selvoro.k.api.PairCallback;
import com.selvoro.k.api.RecordCallback;
import com.selvoro.k.api.ResultCallback;
import com.selvoro.swing.cell.LabelCell;
import com.selvoro.swing.view.util.FocusOnShowLayout;

import net.miginfocom.swing.MigLayout;

public class MainPanel extends JPanel implements ApiService
{
	
	private FocusOnShowLayout cardLayout = new FocusOnShowLayout();
	private JPanel cardPanel = new JPanel(cardLayout);
	private LabelCell statusLabel = new LabelCell();
	private NoDictionaryPanel noDictPanel;
	private FirstPanel firstPanel;
	private MultiChoicePanel multiChoicePanel;
	private ChoicePanel choicePanel;
	private TripleChoicePanel tripleChoicePanel;
	private RememberPanel rememberPanel;
	private TypingPanel typingPanel;
	
	public MainPanel()
	{
		setLayout(new MigLayout("fill"));
		noDictPanel = new NoDictionaryPanel();
		firstPanel = new FirstPanel();
		choicePanel = new ChoicePanel();
		tripleChoicePanel = new TripleChoicePanel();
		multiChoicePanel = new MultiChoicePanel();
		rememberPanel = new RememberPanel();
		typingPanel = new TypingPanel();
		cardPanel.add(noDictPanel, "-1");
		cardPanel.add(firstPanel, String.valueOf(0));
		cardPanel.add(multiChoicePanel, String.valueOf(1));
		cardPanel.add(choicePanel, String.valueOf(2));
		cardPanel.add(tripleChoicePanel, String.valueOf(3));
		cardPanel.add(rememberPanel, String.valueOf(4));
		cardPanel.add(typingPanel, String.valueOf(5));
		add(cardPanel, "grow, wrap");
		add(statusLabel, "growx");
		// Fixed preferred sizes give a 400 by 400 exercise area above a 400 by 40 status line.
		cardPanel.setPreferredSize(new Dimension(400, 400));
		statusLabel.setPreferredSize(new Dimension(400, 40));
	}
	
	@Override
	public final void start()
	{
		// String.valueOf(-1) gives "-1", the name the no-dictionary card was added under; the
		// status line is also emptied.
		cardLayout.show(cardPanel, String.valueOf(-1));
		statusLabel.setText("");
	}
	
	@Override
	public final void selectExercise(int key)
	{
		// Only keys -1 to 5 name a card added in the constructor.
		cardLayout.show(cardPanel, String.valueOf(key));
	}
	
	@Override
	public final ResultCallback[] getListeners()
	{
		// Order here differs from card order: both choice panels come before the multi-choice panel.
		return new ResultCallback[]{firstPanel, choicePanel, tripleChoicePanel, multiChoicePanel, rememberPanel, typingPanel};
	}

	@Override
	public final MapCallback getDefinition()
	{
		return firstPanel;
	}
	
	@Override
	public final DictionaryCallback getMosaic()
	{
		return multiChoicePanel;
	}
	
	@Override
	public final PairCallback getRecall()
	{
		return rememberPanel;
	}
	
	@Override
	public final ListCallback getSelectTranslation()
	{
		return choicePanel;
	}
	
	@Override
	public final ListCallback getSelectWord()
	{
		return tripleChoicePanel;
	}
	
	@Override
	public final RecordCallback getWriting()
	{
		return typingPanel;
	}
	
	@Override
	public final void showMessage(String message)
	{
		// The status text stays until the next message or the next start.
		statusLabel.setText(message);
	}
	
}
