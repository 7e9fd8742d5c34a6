/*
 * File chooser filter limited to directories and files whose names end in csv; its description is
 * the localized word_lists text followed by (csv).
 */
package com.selvoro.swing.dictionary.filter;

import com.selvoro.swing.ui.UiResources;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class CsvFileFilter extends FileFilter {
	
	@Override
	public final boolean accept(File file) {
		return file.isDirectory()
			|| file.getName().endsWith("csv");
	}
	
	@Override
	public final String getDescription() {
		StringBuilder sb = new StringBuilder(3);
		sb.append(UiResources.getString("word_lists") + " (");
		sb.append("csv");
		sb.append(")");

		return sb.toString();
	}
}
