/*
 * File chooser filter that shows directories, so the user can move between folders, plus files
 * whose names end in csv or whd.
 */
package com.selvoro.swing.dictionary.filter;

import com.selvoro.swing.ui.UiResources;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class AllDictionaryFileFilter extends FileFilter {
	
	@Override
	public final boolean accept(File file) {
		return file.isDirectory()
			|| file.getName().endsWith("csv")
			|| file.getName().endsWith("whd");
	}
	
	/**
	 * Builds the localized all_dic_files text followed by "(whd, csv)".
	 */
	@Override
	public final String getDescription() {
		StringBuilder sb = new StringBuilder(5);
		sb.append(UiResources.getString("all_dic_files") + " (");
		sb.append("whd");
		sb.append(", ");
		sb.append("csv");
		sb.append(")");

		return sb.toString();
	}
}
