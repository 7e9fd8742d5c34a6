/*
 * When WebSoundFetcher supports the dictionary's source language, starts a ResourceLoader for the
 * dictionary's unknown words and reports its progress in a ProgressMonitor; otherwise shows an
 * information message naming the language and stops before any loading begins.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

import com.selvoro.audio.WebSoundFetcher;
import com.selvoro.learning.Language;
import com.selvoro.logic.DictionaryUtils;
import com.selvoro.swing.loader.ResourceLoader;
import com.selvoro.swing.ui.UiResources;

final class SoundFetchListener implements ActionListener {
    final DictionaryEditor editor;
    
    SoundFetchListener(DictionaryEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Language fromLanguage = editor.dictionary.getFromLanguage();
        if (!WebSoundFetcher.isSupported(fromLanguage)) {
            JOptionPane.showMessageDialog(editor.panel,
                String.format(UiResources.getString("sound_fetch_lang_not_supported"), fromLanguage),
                UiResources.getString("info"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        ProgressMonitor progress = new ProgressMonitor(editor.panel, UiResources.getString("sound_fetch_progress"), null, 0, 100);
        // Zero delays make the monitor pop up at once, rather than first waiting to judge how long
        // the work will take.
        progress.setMillisToPopup(0);
        progress.setMillisToDecideToPopup(0);
        progress.setProgress(0);
        final ResourceLoader resourceLoader = new ResourceLoader(fromLanguage, DictionaryUtils.unknownWords(editor.dictionary));
        // The progress listener is added before execute, so no progress event fired by the loader
        // can be missed.
        resourceLoader.addPropertyChangeListener(new DownloadProgressListener(this, progress, resourceLoader));
        resourceLoader.execute();
    }
    
}
