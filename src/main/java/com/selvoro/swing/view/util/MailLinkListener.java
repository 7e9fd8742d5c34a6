/*
 * Makes the crash panel's message label act as a mail link. Clicking opens the desktop mail client
 * with a prepared recipient and subject, and hovering shows a hand cursor.
 */
package com.selvoro.swing.view.util;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

final class MailLinkListener
    extends MouseAdapter
{
    private CrashReportPanel owner;
    
    // constructors
    MailLinkListener(CrashReportPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void mouseClicked(MouseEvent evt) {
        // Without desktop support, or if opening mail fails, the click does nothing and the
        // address is still readable in the label.
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop.getDesktop().mail(new URI("mailto:support@vocabtrainer.example?subject=crash%20report"));;
            }
            catch (Throwable t) { 
                // no implementation
            }
        }
    }
    
    @Override
    public final void mouseEntered(MouseEvent evt) {
        // The cursor is set on the label itself, so it shows only while the pointer is over the
        // label.
        owner.messageLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }
}
