/*
 * Error handler that shows a fatal-error dialog with a copyable report and then shuts the
 * application down. The constructor builds the panel once, adding a mail link to the message
 * label, plus select-all on focus and a cut/copy/paste menu to the report area. onError fills the
 * area with the stack trace and a few system properties and blocks on a modal dialog. Then it
 * stops the launcher and exits with status 1.
 */
package com.selvoro.swing.view.util;

import com.selvoro.config.ErrorHandler;
import com.selvoro.swing.ui.AppLauncher;
import com.selvoro.swing.main.MainFrame;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

public final class CrashReportPanel
    implements ErrorHandler
{
    // UI
    private JPanel panel;
    /**
     * Package-private so MailLinkListener and SelectAllOnFocus can reach the label and the text
     * area.
     */
    JLabel messageLabel;
    JTextArea reportArea;
    
    // constructors
    public CrashReportPanel() {
        panel = new JPanel();
        panel.setLayout(new MigLayout());
        
        messageLabel = new JLabel("<html>Something went wrong.<br>" +
                "Please send the following report to <a href>support@vocabtrainer.example</a><br>" +
                "with a description of what led to this.<br>" +
                "Sorry for inconvenience, will close VocabTrainer.</html>");
        
        // Read-only but still focusable and selectable, so the user can copy the report.
        reportArea = new JTextArea(10, 10);
        reportArea.setEditable(false);
        reportArea.setLineWrap(true);
        
        panel.add(messageLabel, "wrap");
        panel.add(new JScrollPane(reportArea), "grow");
        
        // listeners
        messageLabel.addMouseListener(new MailLinkListener(this));
        // Selecting everything on focus lets one copy take the whole report.
        reportArea.addFocusListener(new SelectAllOnFocus(this));
        // popup menu
        ComponentUtils.installPopupMenu(reportArea);
    }
    
    
    @Override
    public final void onError(Throwable e) {
        // compose report
        String s = "----------" + "\n";
        StringWriter writer = new StringWriter();
        // The full stack trace, with its chain of causes, is captured as text for the report area
        // instead of going to the console.
        e.printStackTrace(new PrintWriter(writer));
        StringBuilder builder = new StringBuilder();
        builder.append(s);
        builder.append(writer.toString());
        builder.append(s);
        builder.append("app.version : ").append("0.5").append("\n");
        // Only these two system properties are reported; one that is not set appears as "null".
        for (String property : new String[] { "os.name", "java.version" }) {
            builder.append(property).append(" : ").append(System.getProperty(property)).append("\n");
        }
        builder.append(s);
        
        reportArea.setText(builder.toString());
        reportArea.requestFocusInWindow();
        // show information
        JOptionPane.showMessageDialog(MainFrame.getInstance(), panel, 
                "An Error Occured", JOptionPane.ERROR_MESSAGE);
        // exit
        AppLauncher.stop();
        // Reached only after the modal dialog is closed, since showMessageDialog blocks until
        // then; status 1 marks an abnormal end.
        System.exit(1);
    }
}
