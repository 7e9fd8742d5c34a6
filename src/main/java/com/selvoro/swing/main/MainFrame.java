package com.selvoro.swing.main;

import com.selvoro.config.ServiceLocator;
import com.selvoro.swing.view.event.ExitOnCloseListener;
import com.selvoro.swing.menu.dictionary.DictionaryManagerAction;
import com.selvoro.swing.menu.help.AboutAction;
import com.selvoro.swing.menu.help.ExitAction;
import com.selvoro.swing.menu.help.StatsAction;
import com.selvoro.swing.menu.service.PreferencesAction;
import com.selvoro.swing.menu.service.SoundToggleAction;
import com.selvoro.swing.panel.MainPanel;
import com.selvoro.swing.ui.UiResources;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * Main window of the application
 *
 * @see com.selvoro.swing.panel.MainPanel
 */
public final class MainFrame extends JFrame {
    /**
     * Built lazily on the first call without synchronization, so use it from the event dispatch
     * thread.
     */
    private static MainFrame instance;
    
    public static MainFrame getInstance() {
        if(instance == null) {
            instance = new MainFrame();
        }
        
        return instance;
    }
    
    /**
     * During this constructor, instance is still null. Code called from here must not call
     * getInstance(), or a second frame would be built.
     */
    private MainFrame() {
        setLayout(new MigLayout("fill"));
        
        // Tells the application to do nothing when Window decorator
        // close button pressed, but instead call WindowListener.
        // See com.selvoro.swing.view.event.ExitOnCloseListener
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
        JMenuBar menuBar = new JMenuBar();
        // Build the first menu.
        JMenu fileMenu = new JMenu(UiResources.getString("file"));
        fileMenu.add(new ExitAction());
        // -----------------
        // Build second menu in the menu bar - learning actions.
        JMenu learningMenu = new JMenu(UiResources.getString("learning"));
        learningMenu.add(new DictionaryManagerAction());
        learningMenu.addSeparator();
        learningMenu.add(new StatsAction());
        // -----------------
        // Build third menu in the menu bar - service actions.
        JMenu serviceMenu = new JMenu(UiResources.getString("service"));
        // The checkbox takes its selected state from the action's SELECTED_KEY value.
        serviceMenu.add(new JCheckBoxMenuItem(new SoundToggleAction()));
        serviceMenu.addSeparator();
        serviceMenu.add(new PreferencesAction());
        // -----------------
        // Build the fourth menu - help.
        JMenu helpMenu = new JMenu(UiResources.getString("help"));
        helpMenu.add(new AboutAction());
        // -----------------

        // Add all 4 menus to JMenuBar
        menuBar.add(fileMenu);
        menuBar.add(learningMenu);
        menuBar.add(serviceMenu);
        menuBar.add(helpMenu);
    
        setJMenuBar(menuBar);
        
        // ServiceLocator.getApi() must return a MainPanel; otherwise the cast throws
        // ClassCastException.
        add((MainPanel) ServiceLocator.getApi(), "center, grow");
        
        // ProgressPanel's constructor does not call MainFrame.getInstance(), so it is safe to
        // create it here.
        add(ProgressPanel.getInstance(), "south");
        
        // Add window listener to operate properly upon WINDOW_CLOSING events
        addWindowListener(ExitOnCloseListener.getInstance());
        
        setTitle("Selvoro");
        
        setIconImage(UiResources.getImage("selvoro-icon.png"));
        
        // Reapplies the current look and feel to every child before pack(), so the measured sizes
        // match what is shown.
        SwingUtilities.updateComponentTreeUI(this);

        pack();
        
        // The packed size becomes the minimum, so the window cannot shrink below its initial
        // layout.
        setMinimumSize(getSize());
        
        // Passing null centers the window on the screen.
        setLocationRelativeTo(null);
    }
}
