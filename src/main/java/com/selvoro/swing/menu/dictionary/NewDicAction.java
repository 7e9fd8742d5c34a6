/*
 * Menu action that lets the user build a new dictionary in the editor and, when the editor returns
 * one, stores it through the preload manager and the DAO.
 */
package com.selvoro.swing.menu.dictionary;

import com.selvoro.data.DictionaryDao;
import com.selvoro.model.Dictionary;
import com.selvoro.swing.dictionary.DictionaryEditor;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.preload.PreloadManager;
import com.selvoro.swing.ui.UiResources;

import java.awt.event.ActionEvent;
import java.io.InvalidObjectException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Allows the user to create a new dictionary
 */
public class NewDicAction extends AbstractAction
{
    public void actionPerformed(ActionEvent e) {
        // The editor starts with no dictionary, and its result is null-checked before anything is
        // stored.
        Dictionary dictionary = (new DictionaryEditor(MainFrame.getInstance(), null))
                .showEditDialog(UiResources.getString("save"));
                    
        if(dictionary != null) {
            try {
                PreloadManager.getInstance();
                // Persist comes first; if it throws InvalidObjectException, the insert is skipped
                // and the exception message is shown over the main window.
                PreloadManager.persist(dictionary);
                DictionaryDao.getInstance().insert(dictionary);
                return;
            } catch(InvalidObjectException ioe) {
                JOptionPane.showMessageDialog(MainFrame.getInstance(), ioe.getMessage());
                return;
            }
        }
    }

    public Object getValue(String key) {
        if(Action.NAME.equals(key)) {
            return UiResources.getString("new_dic");
        } else if(Action.SHORT_DESCRIPTION.equals(key)) {
            return UiResources.getString("new_dic_descr");
        }
        return super.getValue(key);
    }
}
