/*
 * Imports dictionaries picked in a file chooser. Any that fail validation are first shown in the
 * editor. Each remaining one is persisted through the preload manager and inserted through the
 * DAO. Saved dictionaries and their entries are counted, and a summary dialog reports the totals.
 */
package com.selvoro.swing.menu.dictionary;

import com.selvoro.data.DictionaryDao;
import com.selvoro.logic.DictionaryUtils;
import com.selvoro.model.Dictionary;
import com.selvoro.swing.dictionary.DictionaryEditor;
import com.selvoro.swing.dictionary2.DictionaryFileChooser;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.preload.PreloadManager;
import com.selvoro.swing.ui.UiResources;

import java.awt.event.ActionEvent;
import java.io.InvalidObjectException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Allows the user to import dictionary files.
 */
public class ImportDicAction extends AbstractAction
{
    private Set<Dictionary> storedDictionaries;

    public ImportDicAction() {
        DictionaryUtils.getInstance();
    }
    
    public void actionPerformed(ActionEvent e) {
        // Both counters grow for every dictionary that is saved.
        int dicsImported = 0, entriesImported = 0;
        
        // The set is created on the first run and emptied on later runs, then refilled with every
        // dictionary the DAO currently returns.
        if(storedDictionaries == null) {
            storedDictionaries = new HashSet<>();
        } else {
            storedDictionaries.clear();
        }
        
        storedDictionaries.addAll(Arrays.asList(DictionaryDao.getInstance().getAll()));
        
        Dictionary[] dictionaries = new DictionaryFileChooser(MainFrame.getInstance()).openDictionaries();
        
        for(Dictionary dictionary : dictionaries) {
            // An invalid dictionary is opened in the editor for the user to correct and approve
            if(!DictionaryUtils.isValid(dictionary))
                dictionary = (new DictionaryEditor(MainFrame.getInstance(), dictionary))
                    .showEditDialog(UiResources.getString("save"));
                    
            // A null dictionary, such as one the editor returns in place of the original, is
            // skipped and not counted.
            if(dictionary != null) {
                try {
                    PreloadManager.getInstance();
                    // Persist runs before insert, so if persist throws, the DAO insert is skipped;
                    // the counters grow only after both calls succeed.
                    PreloadManager.persist(dictionary);
                    DictionaryDao.getInstance().insert(dictionary);
                    dicsImported++; entriesImported += dictionary.getEntries().length;
                } catch(InvalidObjectException ioe) {
                    // The exception message is shown and the loop moves on to the next chosen
                    // dictionary.
                    JOptionPane.showMessageDialog(MainFrame.getInstance(), ioe.getMessage());
                }
            }
        }

        // The summary is shown only when at least one dictionary was saved.
        if(dicsImported > 0) {
            // For example, two saved dictionaries of 10 and 25 entries give the counts 2 and 35,
            // passed in that order to the import_result format.
            String message = String.format(UiResources.getString("import_result"), dicsImported, entriesImported);
            JOptionPane.showMessageDialog(MainFrame.getInstance(), message, UiResources.getString("import_results"), JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    public Object getValue(String key) {
        if(Action.NAME.equals(key)) {
            return UiResources.getString("import");
        } else if(Action.SHORT_DESCRIPTION.equals(key)) {
            return UiResources.getString("import_dic_descr");
        }
        return super.getValue(key);
    }
}
