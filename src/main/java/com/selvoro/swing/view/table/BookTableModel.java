/*
 * Presents the dictionaries held by a DictionaryDao as a five-column Swing table. The constructor
 * fills an in-memory list through reload. addBook and removeBook each write to the repository
 * first and then reload the whole list, firing a full data-changed event so the table redraws.
 * Rows are addressed by their position in that list, while repository calls use the dictionary id
 * read from the row.
 */
package com.selvoro.swing.view.table;

import com.selvoro.data.DictionaryDao;
import com.selvoro.logic.ScoreCalculator;
import com.selvoro.model.Dictionary;
import com.selvoro.swing.ui.UiResources;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/*
 * Bridge class between Dictionary Repository and Swing GUI
 */
public final class BookTableModel
    extends AbstractTableModel
{
    /**
     * Header texts are resolved once at class load; their order must match the cases in getValueAt
     * and the entries of columnClasses.
     */
    private static final String[] columnNames = {
        UiResources.getString("title"),
        UiResources.getString("language"),
        UiResources.getString("accessed"),
        UiResources.getString("perc_studied"),
        UiResources.getString("published") };
    /**
     * These classes let JTable pick renderers: a date renderer for the access time, a number for
     * the percentage and a checkbox for the published flag.
     */
    @SuppressWarnings("rawtypes")
    private static final Class[] columnClasses = {
            String.class, String.class, Date.class,
            Integer.class, Boolean.class };
    
    private DictionaryDao repository;
    /**
     * Snapshot of repository.getAll() in repository order; table row i is element i.
     */
    private ArrayList items;
    
    public BookTableModel(DictionaryDao repository) {
        this.repository = repository;
        items = new ArrayList<>();
        reload();
    }
    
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
        return items.size();
    }
    
    @Override
    public final Class getColumnClass(int i) {
        return columnClasses[i];
    }
    
    @Override
    public final Object getValueAt(int i, int j) {
        Dictionary dict = (Dictionary) items.get(i);
        switch (j) {
        case 0: return dict.getTitle();
        case 1: {
            // Builds text of the form "( A - B )" from the source and target languages; 5 is only
            // the builder's starting capacity, which grows as needed.
            StringBuilder sb = new StringBuilder(5);
            sb.append("( ");
            sb.append(dict.getFromLanguage());
            sb.append(" - ");
            sb.append(dict.getToLanguage());
            sb.append(" )");
            return sb.toString();
        }
        // The stored access value is read as epoch milliseconds and wrapped in a Date so the Date
        // column renderer can show it.
        case 2: return new Date(dict.getAccessed());
        case 3: return dict.getPercent(); 
        // A non-empty exchange key marks the book as published.
        case 4: return dict.getExchangeKey().isEmpty() == false;
        default: throw new IllegalArgumentException("wrong index"); }
    }
    
    // logic | updates
    public final void addBook(Dictionary book) {
        // The book goes through ScoreCalculator.updateProgress before it is written, so whatever
        // that call changes is persisted too.
        ScoreCalculator.getInstance().updateProgress(book);
        repository.update(book.getDictId(), book);
        reload();
    }
    
    public final void removeBook(int index) {
        // The id comes from the cached row, so index must refer to the list as it was after the
        // last reload.
        long id = ((Dictionary) items.get(index)).getDictId();
        repository.deleteById(id);
        reload();
    }
    
    // logic | convenience methods
    public final Dictionary getBook(int index) {
        // Looks the book up by id in the repository instead of returning the list element itself.
        long id = ((Dictionary) items.get(index)).getDictId();
        return repository.findById(id);
    }
    
    // inner methods
    public final void reload() {
        Dictionary[] dicts = repository.getAll();
        // Clearing before refilling stops rows from earlier loads from piling up.
        items.clear();
        for (Dictionary dict : dicts) {
            items.add(dict);
        }
        // A full data-changed event is needed because both the row count and the row order may
        // differ after a reload.
        fireTableDataChanged();
    }
}
