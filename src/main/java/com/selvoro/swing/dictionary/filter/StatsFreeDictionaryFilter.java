/*
 * File chooser filter accepting directories and names ending in whd, the same test as
 * DictionaryWithStatsFilter; only the localized dic_files_no_stats description tells them apart.
 */
package com.selvoro.swing.dictionary.filter;

import com.selvoro.swing.ui.UiResources;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class StatsFreeDictionaryFilter extends FileFilter {
	
	@Override
	public final boolean accept(File file) {
		return file.isDirectory()
			|| file.getName().endsWith("whd");
	}
	
	@Override
	public final String getDescription() {
		StringBuilder sb = new StringBuilder(3);
		sb.append(UiResources.getString("dic_files_no_stats") + " (");
		sb.append("whd");
		sb.append(")");

		return sb.toString();
	}
}
