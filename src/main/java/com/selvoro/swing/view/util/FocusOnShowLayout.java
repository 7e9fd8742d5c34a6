/*
 * Card layout that registers itself as an ancestor listener on each JComponent card it receives
 * and removes itself when the card is removed. When a card gains an ancestor, focus is passed from
 * the card to the component after it in traversal order.
 */
package com.selvoro.swing.view.util;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/*
 * Card layout that transfers the focus from a card once the card gets an ancestor
 */
public final class FocusOnShowLayout
    extends CardLayout
    implements AncestorListener
{
    @Override
    public final void addLayoutComponent(Component comp, Object constraints) {
        // The superclass records the card first; the listener added next lets a later display of
        // the card trigger ancestorAdded.
        super.addLayoutComponent(comp, constraints);
        if (comp instanceof JComponent) {
            ((JComponent) comp).addAncestorListener(this);
        }
    }
    
    @Override
    public final void removeLayoutComponent(Component comp) {
        super.removeLayoutComponent(comp);
        if (comp instanceof JComponent) {
            ((JComponent) comp).removeAncestorListener(this);
        }
    }

    /**
     * Called when the card is made visible or added to a showing hierarchy; CardLayout changes
     * card visibility each time it shows a card.
     */
    @Override
    public final void ancestorAdded(AncestorEvent evt) {
        // transferFocus asks the focus system for the component after the card in traversal order.
        evt.getComponent().transferFocus();
    }

    @Override
    public final void ancestorMoved(AncestorEvent event) {
        // no implementation
    }

    @Override
    public final void ancestorRemoved(AncestorEvent event) {
        // no implementation
    }
}
