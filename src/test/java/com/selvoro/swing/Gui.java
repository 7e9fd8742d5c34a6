package com.selvoro.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;

/**
 * Test helper: starts the program as its main does and drives its windows the way a user does.
 */
public final class Gui {

    private Gui() {
    }

    /** Points user.home at a fresh folder under target/home, then runs SelvoroSwing.main. */
    public static void start(String name) throws Exception {
        home(name);
        SelvoroSwing.main(new String[0]);
    }

    /** A fresh user.home, then SelvoroSwing loaded: its static block registers the real classes. */
    public static File register(String name) throws ClassNotFoundException {
        File home = home(name);
        Class.forName(SelvoroSwing.class.getName());
        return home;
    }

    /** A fresh user.home under target/home; SelvoroSwing reads it when it loads. */
    public static File home(String name) {
        File home = new File("target/home/" + name).getAbsoluteFile();
        delete(home);
        new File(home, ".selvoro").mkdirs();
        System.setProperty("user.home", home.getPath());
        return home;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** A dictionary into English of the given word, translation pairs. */
    public static Dictionary dictionary(String title, Language from, Level2 level, String... pairs) {
        Dictionary d = new Dictionary();
        d.setTitle(title);
        d.setDescription("");
        d.setComplexity(level);
        d.setFromLanguage(from);
        d.setToLanguage(Language.ENGLISH);
        Entry[] entries = new Entry[pairs.length / 2];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new Entry(pairs[2 * i], pairs[2 * i + 1], "");
        }
        d.setEntries(entries);
        return d;
    }

    /** Runs the probe on the event thread until it gives a value other than null or false. */
    public static <T> T await(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            T value = onEdt(probe);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                String shown = "";
                for (Window w : Window.getWindows()) {
                    shown += w.isShowing() && w instanceof JDialog ? ((JDialog) w).getTitle() + "; " : "";
                }
                throw new AssertionError("timed out; showing: " + shown);
            }
            Thread.sleep(50);
        }
    }

    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** Queues the action, so a modal dialog it opens does not block the test. */
    public static void later(Runnable action) {
        EventQueue.invokeLater(action);
    }

    /** The showing dialog with this title. */
    public static JDialog dialog(String title) throws Exception {
        return await(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }

    /** Presses the button with this text in the showing dialog with this title. */
    public static void press(String title, String button) throws Exception {
        JDialog d = dialog(title);
        AbstractButton b = onEdt(() -> find(d, AbstractButton.class, button));
        later(b::doClick);
        await(() -> !d.isShowing() || !b.isShowing());
    }

    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /** The first button of the type whose text is this one. */
    public static <T extends AbstractButton> T find(Container root, Class<T> type, String text) {
        for (T b : all(root, type)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no " + text);
    }

    public static JMenuItem item(JMenuBar bar, String menu, String item) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            if (m.getText().equals(menu)) {
                for (int j = 0; j < m.getItemCount(); j++) {
                    if (m.getItem(j) != null && item.equals(m.getItem(j).getText())) {
                        return m.getItem(j);
                    }
                }
            }
        }
        throw new AssertionError("no " + menu + " > " + item);
    }

    /** A mouse click as the panels' mouse listeners receive it. */
    public static void click(Component c, int count) {
        later(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1,
                count, false, MouseEvent.BUTTON1)));
    }

    public static void key(Component c, int code) {
        later(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
                KeyEvent.CHAR_UNDEFINED)));
    }

    public static void type(Component c, char ch) {
        later(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                KeyEvent.VK_UNDEFINED, ch)));
    }
}
