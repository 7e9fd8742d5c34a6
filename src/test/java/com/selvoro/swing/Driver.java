package com.selvoro.swing;

import com.selvoro.config.ServiceLocator;
import com.selvoro.swing.cell.HighlightCell;
import com.selvoro.swing.cell.WordCell;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.panel.FirstPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;

/**
 * Test helper: runs the program in a JVM of its own, as a user would, for the jobs that end it.
 * Its first argument names what the user does; what the user sees goes to standard output.
 */
public final class Driver {

    /** Runs the scenario in a new JVM on the given user.home; returns its exit status and output. */
    public static Object[] run(File home, String scenario) throws Exception {
        List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + home));
        for (String property : new String[] { "selvoro.exchange", "selvoro.sounds" }) {
            if (System.getProperty(property) != null) {
                command.add("-D" + property + "=" + System.getProperty(property));
            }
        }
        command.add(Driver.class.getName());
        command.add(scenario);
        File out = new File(home, scenario + ".out");
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
        return new Object[] { process.exitValue(), new String(java.nio.file.Files.readAllBytes(out.toPath())) };
    }

    public static void main(String[] args) throws Exception {
        switch (args[0]) {
        case "menus": // starts, shows the menus, answers the lesson's first card, then File > Exit
            SelvoroSwing.main(args);
            JMenuBar bar = Gui.await(() -> MainFrame.getInstance().getJMenuBar());
            for (int i = 0; i < bar.getMenuCount(); i++) {
                System.out.println("MENU " + bar.getMenu(i).getText());
            }
            FirstPanel first = Gui.all(MainFrame.getInstance().getContentPane(), FirstPanel.class).get(0);
            if (Gui.onEdt(first::isShowing)) {
                System.out.println("ANSWERED " + Gui.all(Gui.all(first, HighlightCell.class).get(0), JLabel.class).get(0).getText());
                Gui.click(Gui.all(first, WordCell.class).get(0), 1);
            }
            Gui.later(() -> Gui.item(bar, bar.getMenu(0).getText(), bar.getMenu(0).getItem(0).getText()).doClick());
            break;
        case "expired": // the stored end of the trial lies in the past
            Class.forName(SelvoroSwing.class.getName());
            ServiceLocator.getPreferences().putLong("timestamp", 1000);
            SelvoroSwing.main(args);
            Gui.dialog("Expiration Notification");
            System.out.println("EXPIRED");
            Gui.press("Expiration Notification", "OK");
            break;
        case "crash": // an exception that nothing catches
            SelvoroSwing.main(args);
            Gui.later(() -> {
                throw new IllegalStateException("boom");
            });
            JDialog report = Gui.dialog("An Error Occured");
            System.out.println(Gui.onEdt(() -> Gui.all(report, JTextArea.class).get(0).getText()));
            Gui.press("An Error Occured", "OK");
            break;
        default:
            throw new IllegalArgumentException(args[0]);
        }
        Thread.sleep(30000);
        System.out.println("STILL RUNNING");
    }
}
