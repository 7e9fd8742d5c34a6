/*
 * Shows the entries of one Dictionary as a read-only, four-column table: word, translation,
 * explanation, and whether every word of the entry has a sound. The model keeps no copy and reads
 * book.getEntries() afresh on each call. addWord and removeWords change the book and then fire a
 * full data change so the table reads it again. hasWord and hasTranslation scan the same entries
 * with exact, case-sensitive equals.
 */
package com.selvoro.swing.view.table;

import com.selvoro.logic.DictionaryUtils;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;
import com.selvoro.swing.ui.UiResources;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/*
 * Table model for the entries of a dictionary
 */
public final class WordTableModel
    extends AbstractTableModel
{
    /**
     * Shared with the caller: changes made through this model land in the same Dictionary object
     * that getBook returns.
     */
    private Dictionary book;
    private static final String[] columnNames = {
        UiResources.getString("word"), UiResources.getString("translation") , 
        UiResources.getString("explanation"), UiResources.getString("sound") };
    
    public WordTableModel(Dictionary book) {
        this.book = book; 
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
        // Follows the book's current entries array, so changes made outside this model show up
        // once any table event fires.
        return book.getEntries().length;
    }
    
    @Override
    public final boolean isCellEditable(int row, int column) {
        // No cell can be edited through the table UI; setValueAt is reached only by direct calls.
        return false;
    }
    
    @Override
    public final Class getColumnClass(int columnIndex) {
        // sound column is checkbox
        if (columnIndex == 3)
            return Boolean.class;
        return String.class;
    }
    
    @Override
    public final Object getValueAt(int i, int j) {
        Entry card = book.getEntries()[i];
        switch (j) {
        case 0: return card.getWord();
        case 1: return card.getTranslation();
        case 2: return card.getExplanation();
        case 3: {
            // The word is split on single spaces: for "good morning" both "good" and "morning"
            // must be keys of the sound map, and two adjacent spaces give an empty token that
            // would also have to be a key.
            String text = card.getWord();
            // every word of the entry needs a sound
            String[] words = text.split(" ");
            Set<String> audio = book.getSounds().keySet();
            for (String wd : words) {
                if (!audio.contains(wd)) { 
                    return false;
                }
            }
            // Reached only when every token has a sound; an empty word splits into one empty
            // token, which is checked like any other.
            return true; }
        default: throw new IllegalArgumentException("wrong index"); }
        
    }
    
    @Override
    public final void setValueAt(Object aValue, int row, int column) {
       // Changes the entry object in place; column 3 is derived from the sound map and cannot be
       // set, so any other column is rejected.
       Entry card = getWord(row);
       switch (column) { 
       case 0: card.setWord((String) aValue); break;
       case 1: card.setTranslation((String) aValue); break;
       case 2: card.setExplanation((String) aValue); break;
       default: throw new AssertionError("Now way could get here!");
       }
       // Only this cell is redrawn, since an edit changes neither the row count nor the row order.
       fireTableCellUpdated(row, column);
    }
    
    // regular methods
    public final void addWord(Entry card) {
        // DictionaryUtils puts the card into the book; the whole table then refreshes because a
        // row was added.
        DictionaryUtils.getInstance().addCard(book, card);
        fireTableDataChanged();
    }
    
    public final void removeWords(int... rows) {
        // All selected entries are collected before anything is removed, so every row index refers
        // to the same array; a row number given twice yields one set element.
        Set<Entry> cards = new HashSet<>();
        for (int row : rows) {
            cards.add(book.getEntries()[row]);
        }
        DictionaryUtils.getInstance();
        List<Entry> remaining = new LinkedList<>();
        remaining.addAll(Arrays.asList(book.getEntries()));
        // removeAll compares with equals, so any entry equal to a selected one is removed as well.
        remaining.removeAll(cards);
        // A new array replaces the old one; the remaining entries keep their order.
        book.setEntries(remaining.toArray(new Entry[remaining.size()]));
        fireTableDataChanged();
    }
    
    public final Entry getWord(int index) {
        return book.getEntries()[index];
    }
    
    public final boolean hasWord(String word) {
        for (Entry card : book.getEntries()) {
            String entryWord = card.getWord();
            if (entryWord.equals(word)) return true;
        }
        return false;
    }
    
    public final boolean hasTranslation(String translation) {
        for (Entry card : book.getEntries()) {
            String entryTr = card.getTranslation();
            if (entryTr.equals(translation)) return true;
        }
        return false;
    }
    
    public final Dictionary getBook() {
        return book;
    }
}
