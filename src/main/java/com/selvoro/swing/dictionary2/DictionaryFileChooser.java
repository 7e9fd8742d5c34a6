/*
 * Runs the Swing dialogs for loading and saving dictionaries and keeps the folder last used in the
 * last_dic_path preference. Opening hands the selected files to DictionaryLoader and turns an
 * IllegalArgumentException into an error dialog and an empty result. Exporting one dictionary
 * writes whd, with or without stats, through DictionaryArchive, or csv through EntryCsvIo, picking
 * the format by the filter object the user left selected. readFileBytes is a separate static
 * helper that reads a whole file into memory.
 */
package com.selvoro.swing.dictionary2;

import com.selvoro.config.ServiceLocator;
import com.selvoro.data.DictionaryArchive;
import com.selvoro.data.EntryCsvIo;
import com.selvoro.logic.DictionaryLoader;
import com.selvoro.logic.TextUtils;
import com.selvoro.model.Dictionary;
import com.selvoro.swing.preload.PreloadManager;
import com.selvoro.store.PreferenceStore;
import com.selvoro.swing.dictionary.filter.AllDictionaryFileFilter;
import com.selvoro.swing.dictionary.filter.CsvFileFilter;
import com.selvoro.swing.dictionary.filter.DictionaryWithStatsFilter;
import com.selvoro.swing.dictionary.filter.StatsFreeDictionaryFilter;
import com.selvoro.swing.ui.UiResources;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public final class DictionaryFileChooser {
	
	private Component parent;
	private PreferenceStore settings;

	
	public DictionaryFileChooser(Component parent) {
		this.settings = ServiceLocator.getPreferences();
		this.parent = parent;
	}
	
	/**
	 * Returns an empty array when the user cancels or a file is malformed, so callers can loop
	 * over the result without checking for cancellation.
	 */
	public final Dictionary[] openDictionaries() {
		JFileChooser selector = new JFileChooser(settings.getString("last_dic_path"));
		selector.setFileFilter(new AllDictionaryFileFilter());
		selector.setMultiSelectionEnabled(true);
		boolean userApproved =
			selector.showOpenDialog(this.parent) == JFileChooser.APPROVE_OPTION;

		if (userApproved) {
			// The folder is stored before loading, so it is remembered even when loading fails.
			settings.putString("last_dic_path", selector.getCurrentDirectory().getAbsolutePath());
			try {
				return DictionaryLoader.getInstance().loadDictionaries(selector.getSelectedFiles());
			} catch (IllegalArgumentException ex) {
				JOptionPane.showMessageDialog(
					selector,
					UiResources.getString("malformed_dic_file"),
					UiResources.getString("error"),
					JOptionPane.ERROR_MESSAGE);
				
				return new Dictionary[0];
			}
		} else {
			return new Dictionary[0];
		}
	}
	
	/**
	 * At least one dictionary is required; only the single-dictionary case writes a file, while
	 * several dictionaries just get a notice.
	 */
	public final void exportDictionaries(Dictionary... dicsToSave) {
		if (dicsToSave.length == 0) {
			throw new AssertionError("nothing to export");
		}
		
		JFileChooser selector = new JFileChooser(
			settings.getString("last_dic_path"));
		
		if (dicsToSave.length == 1) {
			Dictionary targetDic = dicsToSave[0];
			
			FileFilter withStats     = new DictionaryWithStatsFilter();
			FileFilter withoutStats  = new StatsFreeDictionaryFilter();
			FileFilter csv           = new CsvFileFilter();
			
			// Turning off the accept-all filter leaves these three as the only choices, so the
			// branches below can compare the chosen filter by reference; withStats is preselected.
			selector.addChoosableFileFilter(csv);
			selector.addChoosableFileFilter(withoutStats);
			selector.addChoosableFileFilter(withStats);
			selector.setAcceptAllFileFilterUsed(false);
			selector.setFileFilter(withStats);
			
			String filename = TextUtils.stripSymbols(targetDic.getTitle());
			selector.setSelectedFile(new File(filename));

			if (selector.showSaveDialog(this.parent) == JFileChooser.APPROVE_OPTION) {
				FileFilter selectedType = selector.getFileFilter();
				File file = selector.getSelectedFile();
				
				if (selectedType == withoutStats) {
					file = withExtension(file, "whd");
					DictionaryArchive.getInstance().saveToFile(dicsToSave, false, false, file);
				} else if (selectedType == withStats) {
					file = withExtension(file, "whd");
					
					// load the preload data so it is saved along with the dictionary
					Dictionary dic = dicsToSave[0];
					PreloadManager.getInstance().preload(dic, true);
					DictionaryArchive.getInstance().saveToFile(dicsToSave, true, true, file);
				} else if (selectedType == csv) {
					file = withExtension(file, "csv");
					
					new EntryCsvIo().writeEntries(targetDic.getEntries(), file);
				} else {
					throw new IllegalArgumentException("unknown type: "
						+ selectedType.getDescription());
				}
			}
		} else { // multiple dictionaries
			FileFilter withStats     = new DictionaryWithStatsFilter();
			FileFilter withoutStats  = new StatsFreeDictionaryFilter();
			FileFilter csv           = new CsvFileFilter();

			selector.addChoosableFileFilter(csv);
			selector.addChoosableFileFilter(withoutStats);
			selector.addChoosableFileFilter(withStats);

			JOptionPane.showMessageDialog(this.parent,
				UiResources.getString("bulk_not_supported"),
				UiResources.getString("coming_soon"),
				JOptionPane.INFORMATION_MESSAGE);
		}
		
		// Runs after a cancelled dialog and after the multi-dictionary notice as well, so the
		// chooser's current folder is stored in every case.
		settings.putString("last_dic_path", selector.getCurrentDirectory().getAbsolutePath());
	}
	
	/**
	 * Appends the extension only when the name lacks that suffix: list.whd comes back unchanged,
	 * while list becomes its canonical path plus .whd. An IOException while resolving the path is
	 * rethrown as AssertionError.
	 */
	private static File withExtension(File file, String desiredExtension) {
		if (!file.getName().endsWith(desiredExtension)) {
			try {
				String fileSpec = file.getCanonicalPath();
				file = new File(fileSpec + "." + desiredExtension);
			} catch (IOException ex) {
				throw new AssertionError(ex);
			}
		}
		
		return file;
	}
	
	public DictionaryFileChooser() {
	}
	
	/**
	 * Copies the file one byte at a time through an 8192-byte buffer into memory; an unreadable
	 * file, or any failure while reading or closing, is thrown as AssertionError rather than a
	 * checked exception.
	 */
	public static byte[] readFileBytes(File file) {
		if (!file.canRead()) {
			throw new AssertionError("can't read from " + file);
		}

		FileInputStream  in  = null;
        BufferedInputStream bufIn = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] data;
		try {
			in     = new FileInputStream(file);
			bufIn  = new BufferedInputStream(in, 8192);
			
			int nextbyte;
			do {
				nextbyte = bufIn.read();
				if (nextbyte != -1) {
					out.write(nextbyte);
				}
			} 
			while (nextbyte != -1);

			data = out.toByteArray();
		} catch (Exception ex) {
			throw new AssertionError(ex);
		} finally {
			try {
				out.close();
				if (bufIn != null) bufIn.close();
				if (in != null) in.close();
			} catch(Exception ex) {
				throw new AssertionError(ex);
			}
		}
		
		return data;
	}
}
