package com.selvoro.swing.dictionary;

/**
 * Appends source.text to the frame's available version label, reading source.text when run.
 */
final class AppendTextRunnable implements Runnable {
    private BackgroundLoader source;
    
    AppendTextRunnable(BackgroundLoader source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.frame.availableVersionLabel.setText(source.frame.availableVersionLabel.getText() + source.text);
    }
    
}
