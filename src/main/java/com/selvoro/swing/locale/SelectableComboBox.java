package com.selvoro.swing.locale;

import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public final class SelectableComboBox extends JComboBox {
	
	public SelectableComboBox(String initialLocaleCode) {
		this(Language.fromCode(initialLocaleCode));
	}
	
	/**
	 * Each constructor family installs a model of only Language or only Level2 values. Call
	 * the getter that matches, since the other one's cast fails.
	 */
	public SelectableComboBox(Language initialLocale) {
		this.setModel(new DefaultComboBoxModel(
			Language.getAll()));
		this.getModel().setSelectedItem(initialLocale);
	}
	
	public final Language getSelectedLocale() {
		return (Language) this.getModel().getSelectedItem();
	}
	
	public SelectableComboBox(long complexity) {
		// A plain narrowing cast, so values outside int range wrap before the lookup.
		this((int) complexity);
	}
	
	private SelectableComboBox(int complexity) {
		this(Level2.fromValue(complexity));
	}
	
	public SelectableComboBox(Level2 initialOption) {
		this.setModel(new DefaultComboBoxModel(
			Level2.getAll()));
		this.getModel().setSelectedItem(initialOption);
	}
	
	public final Level2 getSelectedOption() {
		return (Level2) this.getModel().getSelectedItem();
	}
}
