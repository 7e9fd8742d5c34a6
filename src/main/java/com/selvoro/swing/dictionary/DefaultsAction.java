/*
 * Resets each spinner of a PreferencesDialog to its value in DefaultPreferences, under a button
 * label looked up from UiResources.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.selvoro.swing.ui.DefaultPreferences;
import com.selvoro.swing.ui.UiResources;

final class DefaultsAction extends AbstractAction {

    private PreferencesDialog panel;

    DefaultsAction(PreferencesDialog panel) {
        this.panel = panel;
    }

    /**
     * Action.NAME is the key "Name", so answering it here fetches the label from UiResources on
     * every query instead of storing it in the action's key table.
     */
    @Override
    public final Object getValue(String key) {
        if ("Name".equals(key)) return UiResources.getString("defaults");
        else return super.getValue(key);
    }

    /**
     * Only the spinner values change, each stored long narrowed to int; nothing is written back to
     * any store here.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) {
        DefaultPreferences re = DefaultPreferences.getInstance();
        panel.definitionSpinner.setValue((int) re.getLong("definition"));
        panel.mosaicSpinner.setValue((int) re.getLong("mosaic"));
        panel.selectTranslationSpinner.setValue((int) re.getLong("select_translation"));
        panel.selectWordSpinner.setValue((int) re.getLong("select_word"));
        panel.recallSpinner.setValue((int) re.getLong("recall"));
        panel.writingSpinner.setValue((int) re.getLong("writing"));
        panel.rightSpinner.setValue((int) re.getLong("right"));
        panel.wrongSpinner.setValue((int) re.getLong("wrong"));
        panel.wordsBlockSpinner.setValue((int) re.getLong("words_block_size"));
    }
    
}
