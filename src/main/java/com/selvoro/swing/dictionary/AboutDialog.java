package com.selvoro.swing.dictionary;

import java.awt.EventQueue;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import com.selvoro.config.Trial;
import com.selvoro.swing.ui.UiResources;

/**
 * GUI dialog showing application name, version, authors credits, urls, etc,
 * all along with product branding icon.
 */
public final class AboutDialog extends JDialog {

    /**
     * These field initializers run before the constructor body, so the texts exist before
     * FrameShowTask builds the panels.
     */
    String versionText = "<html><b>Selvoro</b> version <b>0.5</b>.</html>";
    
    final JLabel availableVersionLabel = new JLabel("Available version: ");

    String sloganText = "Brings Out The Selvoro In You";

    String authorText = "Coded by Sam Example.";

    String websiteText = "<html><a href>http://lexicon.example</a></html>";

    /**
     * Registration is refreshed first, so the registered label reflects the current state. The
     * rest of the UI is built later on the event queue.
     */
    public AboutDialog(JFrame owner) {
        super(owner);
        Trial.refreshTimestamp();

        EventQueue.invokeLater(new FrameShowTask(this));
    }

    /**
     * Builds the panel with logo, version, credits and website link.
     */
    static void createContentPanel(AboutDialog dialog) {
        // Must run before createOptionPane, which wraps contentPanel.
        dialog.contentPanel = new JPanel(new MigLayout(""));
        JLabel logoLabel = new JLabel(UiResources.getIcon("selvoro-logo-large.png"));
        dialog.contentPanel.add(logoLabel, "west");
        dialog.contentPanel.add(new JLabel(dialog.versionText), "center, gapx i,wrap");
        dialog.contentPanel.add(dialog.availableVersionLabel, "center, gapx i,wrap");
        dialog.contentPanel.add(new JLabel(dialog.sloganText), "center, gapx i, gapy u, wrap");
        dialog.contentPanel.add(new JLabel(dialog.authorText), "center, gapx i, wrap");
        JLabel websiteLabel = new JLabel(dialog.websiteText);
        dialog.contentPanel.add(websiteLabel, "center, gapx i, wrap");
        // The label is always added but stays hidden for unregistered copies.
        dialog.registeredLabel.setVisible(Trial.hasLongValidity());
        dialog.contentPanel.add(dialog.registeredLabel, "center, gapx i, gapy u, wrap");
        websiteLabel.addMouseListener(new WebsiteLinkListener(websiteLabel));
    }

    /**
     * Wraps the content panel into an option pane with a single "OK" button.
     */
    static void createOptionPane(AboutDialog dialog) {
        String[] options = {"OK"};
        // With custom options, only the given "OK" button is shown, despite YES_NO_OPTION.
        JOptionPane pane = new JOptionPane(dialog.contentPanel,
                JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        dialog.setContentPane(pane);
        dialog.setTitle("About Selvoro");
        // Closing on "OK" is left to FrameHideListener reacting to the pane's property
        // changes.
        pane.addPropertyChangeListener(new FrameHideListener(dialog));
    }

    JPanel contentPanel;
    JLabel registeredLabel = new JLabel("<html><b>Registered Version - Thank You!</b></html>");

}
