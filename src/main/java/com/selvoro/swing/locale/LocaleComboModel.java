/*
 * Combo model that lists UiDefaults.supportedLocales and keeps the selection in the owning
 * LocaleComboBox's locale field instead of superclass state, so getSelectedLanguage() and the
 * displayed choice agree.
 */
package com.selvoro.swing.locale;

import com.selvoro.learning.Language;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.ui.UiDefaults;
import com.selvoro.swing.ui.UiResources;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

final class LocaleComboModel extends DefaultComboBoxModel {
	
	private LocaleComboBox owner;
	
	private LocaleComboModel(LocaleComboBox owner, byte ignored) {
		this.owner = owner;
	}

	@Override
	public final Object getElementAt(int index) {
		return UiDefaults.supportedLocales[index];
	}

	@Override
	public final int getSize() {
		return UiDefaults.supportedLocales.length;
	}

	@Override
	public final Object getSelectedItem() {
		return this.owner.locale;
	}

	/**
	 * Choosing an item switches UiResources to that language at once and tells the user a restart
	 * is needed; the cast requires every item to be a Language.
	 */
	@Override
	public final void setSelectedItem(Object item) {
		this.owner.locale = (Language) item;
		
		UiResources.setLocale(this.owner.locale);
		JOptionPane.showMessageDialog(
			MainFrame.getInstance(),
			UiResources.getString("restart_required_details"),
			UiResources.getString("info"),
			JOptionPane.INFORMATION_MESSAGE);
	}
	
	LocaleComboModel(LocaleComboBox owner) {
		this(owner, (byte) 0);
	}
}
