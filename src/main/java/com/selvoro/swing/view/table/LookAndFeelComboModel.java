/*
 * Combo box model over the look-and-feel names whose classes could be loaded. It preselects the
 * name whose class matches the one stored under the "laf" preference. Choosing an entry both
 * records it and applies that look and feel at once through ComponentUtils.
 */
package com.selvoro.swing.view.table;

import com.selvoro.config.ServiceLocator;
import com.selvoro.swing.ui.UiDefaults;
import com.selvoro.swing.view.util.ComponentUtils;

import javax.swing.DefaultComboBoxModel;

public final class LookAndFeelComboModel
    extends DefaultComboBoxModel
{
    /**
     * Computed once at class load, so the list reflects the classes that were loadable then.
     */
    private static final String[] lafNames = ComponentUtils.getAvailableLookAndFeelNames();
    private String selected;
    
    public LookAndFeelComboModel() {
        // select the entry of the stored look and feel class
        String storedClassName = ServiceLocator.getPreferences().getString("laf");
        for (String lafName : lafNames) { 
            String className = UiDefaults.lookAndFeels.get(lafName);
            // If no class matches the stored name, selected stays null and the combo starts with
            // no selection.
            if (className.equals(storedClassName)) {
                this.selected = lafName;
                break;
            }
        }
    }
    
    @Override
    public final Object getElementAt(int index) {
        return lafNames[index];
    }
    
    @Override
    public final int getSize() {
        return lafNames.length;
    }
    
    @Override
    public final Object getSelectedItem() {
        return selected;
    }
    
    @Override
    public final void setSelectedItem(Object anItem) {
        selected = (String) anItem;
        // The display name is mapped back to its class name, and the switch itself is queued on
        // the event dispatch thread.
        ComponentUtils.launchLookAndFeel(UiDefaults.lookAndFeels.get(anItem));
    }
}
