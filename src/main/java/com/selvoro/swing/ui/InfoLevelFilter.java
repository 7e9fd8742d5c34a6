/*
 * Passes only records below INFO, e.g. FINE passes and WARNING is dropped.
 */
package com.selvoro.swing.ui;

import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

final class InfoLevelFilter implements Filter {
	@Override
	public final boolean isLoggable(LogRecord record) {
		if (record.getLevel().intValue() < Level.INFO.intValue()) {
			return true;
		} else{
			return false;
		}
	}
}
