/*
 * Mouse listener that opens a given popup menu where the user right-clicks a text component.
 */
package com.selvoro.swing.view.util;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

final class PopupMenuListener
    extends MouseAdapter
{
    private JTextComponent textComponent;
    private JPopupMenu popupMenu;
    
    // constructors
    PopupMenuListener(JTextComponent textComponent, JPopupMenu popupMenu) {
        this.textComponent = textComponent;
        this.popupMenu = popupMenu;
    }
    
    @Override
    public final void mouseClicked(MouseEvent evt) {
        if (SwingUtilities.isRightMouseButton(evt)) {
            // Focus moves into the text component first, because the DefaultEditorKit actions in
            // the menu act on the focused text component.
            textComponent.requestFocusInWindow();
            Point p = evt.getPoint();
            // Converts the point from the event source's coordinates into the text component's, so
            // the menu opens under the pointer even if the listener sits on another component.
            p = SwingUtilities.convertPoint(evt.getComponent(), p, textComponent);
            popupMenu.show(textComponent, p.x, p.y);
        }
    }
}
