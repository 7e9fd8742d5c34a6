package com.selvoro.swing.panel;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

import com.selvoro.k.api.ItemCallback;
import com.selvoro.k.api.ResultCallback;

import net.miginfocom.swing.MigLayout;

/**
 * Special {@link javax.swing.JPanel} class that manages some routine functions
 * for all subclasses.
 */
public abstract class BasePanel extends JPanel implements ResultCallback {
    /**
     * Filled through {@link #onResult(ItemCallback)}.
     */
    protected ItemCallback model;

    /**
     * The arrow keys are added to the existing traversal keys, so Tab and Shift+Tab still work. A
     * key may belong to only one direction; setFocusTraversalKeys rejects a set that shares a key
     * with the other one.
     */
    protected BasePanel() {
	setLayout(new MigLayout("fill"));
	setOpaque(true);
	//
	// Arrow keys also move the focus: down/right forward, up/left backward.
	//
	Set<AWTKeyStroke> traversalKeys, editedTraversalKeys;
	traversalKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
	// The set returned by getFocusTraversalKeys is read-only, so a copy is edited and then set
	// back.
	editedTraversalKeys = new HashSet<AWTKeyStroke>(traversalKeys);
	editedTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
	editedTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
	setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, editedTraversalKeys);
	//
	traversalKeys = getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);
	editedTraversalKeys = new HashSet<AWTKeyStroke>(traversalKeys);
	editedTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
	editedTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
	setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, editedTraversalKeys);
    }

    /** Stores the model item for use by subclasses. */
    @Override
    public final void onResult(ItemCallback itemCallback) { model = itemCallback; }
}
