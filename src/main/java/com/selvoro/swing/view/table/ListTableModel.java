/*
 * Lists dictionaries offered by a remote exchange service in a four-column table and marks those
 * already stored locally. load queries the service through DictionaryEditor with the API key from
 * preferences, then takes a snapshot of the local DictionaryDao contents; getValueAt compares each
 * remote row with that snapshot. getItem and deleteItem act on a row through its exchange key, so
 * load must run first for any rows to exist. Service failures surface as HttpErrorException.
 */
package com.selvoro.swing.view.table;

import com.selvoro.config.ServiceLocator;
import com.selvoro.error.HttpErrorException;
import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import com.selvoro.logic.DictionaryUtils;
import com.selvoro.model.Dictionary;
import com.selvoro.data.DictionaryDao;
import com.selvoro.swing.dictionary.DictionaryEditor;
import com.selvoro.swing.ui.UiResources;

import java.net.HttpURLConnection;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

public final class ListTableModel
    extends AbstractTableModel
{
    /**
     * Remote results of the last load; empty until load is called, so the table starts with zero
     * rows.
     */
    private Dictionary[] items;
    /**
     * Local dictionaries captured at the last load; null before the first load, when items is also
     * empty and getValueAt is never reached.
     */
    private Dictionary[] localDictionaries;
    
    // UI metadata
    private static final String[] columnNames = {
        UiResources.getString("title"),
        UiResources.getString("description"), UiResources.getString("modified"),
        UiResources.getString("got_it") };
    /**
     * The Boolean last column makes JTable draw the already-stored flag as a checkbox.
     */
    private static final Class[] columnClasses = {
        String.class, String.class, Date.class, Boolean.class };
    
    // initialize
    public ListTableModel() {
        // Called only to create the DictionaryUtils instance; the returned value is not kept.
        DictionaryUtils.getInstance();
        // initialize with default
        items = new Dictionary[0];
    }
    
    // metadata
    @Override
    public final String getColumnName(int i) {
        return columnNames[i];
    }
    
    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }
    
    @Override
    public final int getRowCount() {
        return items.length;
    }
    
    @Override
    public final Class getColumnClass(int i) {
        return columnClasses[i];
    }
    
    @Override
    public final Object getValueAt(int row, int column) {
        Dictionary elm = items[row];
        switch (column) {
        case 0: return elm.getTitle();
        case 1: return elm.getDescription();
        case 2: return new Date(elm.getModified());
        // True when DictionaryUtils finds this remote dictionary in the local snapshot; getItem
        // relies on this column to refuse duplicates.
        case 3: return DictionaryUtils.containsDictionary(elm, localDictionaries);
        default: throw new IllegalArgumentException("wrong index"); }
    }
    
    // methods
    public final void load(Language from, Language to, Level2 complexity, String email, String keywords) throws HttpErrorException {
        // The key is read again on every call, so a key changed in preferences applies to the next
        // request.
        String apiKey = ServiceLocator.getPreferences().getString("ex_api_key");
        // If listDictionaries throws, items and the local snapshot keep their earlier values and
        // no event fires.
        items = DictionaryEditor.listDictionaries(apiKey, complexity, from, to, email, keywords);
        // the locally stored dictionaries
        this.localDictionaries = DictionaryDao.getInstance().getAll();
        fireTableDataChanged();
    }
    
    // fails with a conflict when the dictionary is already stored locally
    public final Dictionary getItem(int row) throws HttpErrorException {
        // Column 3 reflects the local dictionaries from the last load, not the current local store.
        if ((Boolean) getValueAt(row, 3))
            throw new HttpErrorException(HttpURLConnection.HTTP_CONFLICT);
        // The exchange key identifies the dictionary on the remote service.
        String key = items[row].getExchangeKey();
        String apiKey = ServiceLocator.getPreferences().getString("ex_api_key");
        // Returns the dictionary as the service delivers it for this key, not the listed row
        // object.
        return DictionaryEditor.getDictionary(apiKey, key);
    }
    
    /**
     * Deletes remotely by exchange key; the row stays listed until the next load.
     */
    public final void deleteItem(int row) throws HttpErrorException {
        String key = items[row].getExchangeKey();
        String apiKey = ServiceLocator.getPreferences().getString("ex_api_key");
        DictionaryEditor.deleteDictionary(apiKey, key);
        fireTableDataChanged();
    }
}
