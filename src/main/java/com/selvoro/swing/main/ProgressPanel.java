package com.selvoro.swing.main;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;

import com.selvoro.app.settings.Responder;

import net.miginfocom.swing.MigLayout;

/**
 * Status panel at the bottom of {@link MainFrame} with a progress bar;
 * also updates the frame title.
 */
public final class ProgressPanel extends JPanel implements Responder {

    private JProgressBar progressBar = new JProgressBar();
    
    /**
     * Created lazily without synchronization, so it should be used from the event dispatch thread
     * only.
     */
    private static ProgressPanel instance;
    
    private ProgressPanel() {
        progressBar.setMinimum(0);
        // Values passed to setProgress are on a 0 to 1000 scale; for example, 250 shows a quarter of
        // the bar. Values outside the range are clamped.
        progressBar.setMaximum(1000);
        progressBar.setStringPainted(true);
        
        clearProgress();
        
        setLayout(new MigLayout("fill"));

        // Separator above the progress bar
        add(new JSeparator(), "growx, wrap");
        add(progressBar, "growx");
    }

    public static ProgressPanel getInstance() {
        if(instance == null) {
            instance = new ProgressPanel();
        }
        
        return instance;
    }

    public final void reset() {
        clearProgress();
        
        // Uses the same title that MainFrame sets at startup.
        MainFrame.getInstance().setTitle("Selvoro");
    }

    private void clearProgress() {
        progressBar.setValue(0);
        // An empty string hides the default percentage text that string painting would otherwise
        // show.
        progressBar.setString("");
    }

    public final void setProgress(int value) {
        progressBar.setValue(value);
    }

    public final void setProgressText(String text) {
        progressBar.setString(text);
    }

    public final void setLessonTitle(String title) {
        MainFrame mf;
        
        if((mf = MainFrame.getInstance()) != null) {
            mf.setTitle("Selvoro - " + title);
        }
    }
}
