/*
 * Combo box for the UI language. Its selection is held in the locale field, which starts from the
 * ui_locale preference and is updated by its model.
 */
package com.selvoro.swing.locale;

import com.selvoro.config.ServiceLocator;
import com.selvoro.learning.Language;

import javax.swing.JComboBox;

public final class LocaleComboBox extends JComboBox {
	
	Language locale =
		Language.fromCode(ServiceLocator.getPreferences().getString("ui_locale"));
	
	public LocaleComboBox() {
		this.setModel(new LocaleComboModel(this));
	}
	
	public final Language getSelectedLanguage() {
		return this.locale;
	}
}
