/*
 * Focus listener that selects all text of the crash report area whenever it gains focus, so the
 * whole report can be copied in one step.
 */
package com.selvoro.swing.view.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class SelectAllOnFocus
    extends FocusAdapter
{
    private CrashReportPanel owner;
    
    // constructors
    SelectAllOnFocus(CrashReportPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void focusGained(FocusEvent evt) {
        owner.reportArea.selectAll();
    }
}
