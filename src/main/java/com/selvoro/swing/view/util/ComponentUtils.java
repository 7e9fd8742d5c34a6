/*
 * Static Swing helpers for the view. They find which configured look and feels can be loaded and
 * switch to one, add a cut/copy/paste popup menu to text components, and size table columns to
 * their content. A look-and-feel switch runs through LookAndFeelLauncher on the event dispatch
 * thread; the popup runs through PopupMenuListener.
 */
package com.selvoro.swing.view.util;

import com.selvoro.swing.ui.UiDefaults;
import com.selvoro.swing.ui.UiResources;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

public abstract class ComponentUtils {
    
    public static final String[] getAvailableLookAndFeelNames() {
        // The LinkedHashSet keeps the iteration order of UiDefaults.lookAndFeels, so the combo
        // lists names in that order.
        Set<String> available = new LinkedHashSet<>();
        for (String lafName : UiDefaults.lookAndFeels.keySet()) {
            // Class.forName only checks that the class can be loaded; a name whose class is
            // missing or fails to initialize throws an Error, which catching Throwable also
            // covers, and is skipped without notice.
            try {
                Class.forName(UiDefaults.lookAndFeels.get(lafName));
                available.add(lafName);
            }
            catch (Throwable e) {
            }
        }
        return available.toArray(new String[available.size()]);
    }
    
    public static final void launchLookAndFeel(String laf) {
        try {
            Class<?> cls = Class.forName(laf);
            // The class is loaded on the caller's thread; creating and installing the look and
            // feel waits for the event dispatch thread.
            EventQueue.invokeLater(new LookAndFeelLauncher(cls));
        }
        catch (Exception e) {
            // A class name that cannot be loaded reaches the caller as an unchecked error.
            throw new AssertionError(e);
        }
    }
    
    public static void installPopupMenu(JTextComponent textComponent) {
        JPopupMenu popupMenu = new JPopupMenu();
        
        // DefaultEditorKit actions work on the focused text component when a menu item fires them,
        // which is why PopupMenuListener requests focus before showing the menu.
        Action cutAction = new DefaultEditorKit.CutAction();
        final JMenuItem cut = new JMenuItem(cutAction);
        cut.setText(UiResources.getString("cut"));
        cut.setMnemonic(KeyEvent.VK_T);
        popupMenu.add(cut);
        
        Action copyAction = new DefaultEditorKit.CopyAction();
        final JMenuItem copy = new JMenuItem(copyAction);
        copy.setText(UiResources.getString("copy"));
        copy.setMnemonic(KeyEvent.VK_C);
        popupMenu.add(copy);
        
        Action pasteAction = new DefaultEditorKit.PasteAction();
        final JMenuItem paste = new JMenuItem(pasteAction);
        paste.setText(UiResources.getString("paste"));
        paste.setMnemonic(KeyEvent.VK_P);
        popupMenu.add(paste);
        
        textComponent.addMouseListener(new PopupMenuListener(textComponent, popupMenu));
    }

    public static void packColumns(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        int columnCount = table.getColumnCount();
        // find the widest header or cell of each column
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            TableColumn column = columnModel.getColumn(columnIndex);
            TableCellRenderer headerRenderer = column.getHeaderRenderer();
            if (headerRenderer == null) {
                headerRenderer = table.getTableHeader().getDefaultRenderer();
            }
            Component headerComponent = headerRenderer.getTableCellRendererComponent(
                    table, column.getHeaderValue(), false, false, 0, 0);
            // The header's width is the starting minimum, so a column never gets narrower than its
            // title.
            int maxWidth = headerComponent.getPreferredSize().width;
            // Every row is rendered once per column, so the cost grows with rows times columns.
            for (int row = 0; row < table.getRowCount(); row++) {
                Component comp = table.getCellRenderer(row, columnIndex)
                        .getTableCellRendererComponent(table, 
                            table.getValueAt(row, columnIndex), false, false, row, columnIndex);
                maxWidth = Math.max(maxWidth, comp.getPreferredSize().width);
            }
            // adjust width
            maxWidth = maxWidth + 4;
            // Sets the widest rendered header or cell plus 4 pixels, so a widest cell of 120 gives
            // 124; the table's resize mode still decides the final width.
            column.setPreferredWidth(maxWidth);
        }
    }
}
