/*
 * Checks the API key typed into the preferences dialog and shows the outcome in its result field:
 * green with the returned date on success, or red with a failure text when any exception is
 * thrown. A successful check also passes the returned timestamp to Trial.
 */
package com.selvoro.swing.dictionary;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;

import com.selvoro.config.Trial;
import com.selvoro.logic.TextUtils;
import com.selvoro.swing.ui.UiResources;

final class VerifyAction extends AbstractAction {
    private PreferencesDialog dialog;
    
    VerifyAction(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Object getValue(String key) {
        if (NAME.equals(key)) {
            return UiResources.getString("verify");
        } else {
            return super.getValue(key);
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.verifyResultField.setEnabled(true);
        dialog.verifyResultField.setEditable(false);
        try {
            long timestamp = DictionaryEditor.getSubscriptionInfo(dialog.apiKeyField.getText());
            Date date = new Date(timestamp);
            // Reached only when getSubscriptionInfo returned without throwing, so Trial is never
            // updated on a failed check.
            Trial.setTimestamp(timestamp);
            dialog.verifyResultField.setBackground(Color.GREEN);
            dialog.verifyResultField.setText(String.format(
                UiResources.getString("connection_ok"), TextUtils.formatDate(date)));
        } catch (Exception e) {
            dialog.verifyResultField.setBackground(Color.RED);
            dialog.verifyResultField.setText(UiResources.getString("connection_failed"));
        }
    }
    
}
