package com.selvoro.swing.ui;

import com.selvoro.store.KeyValueSink;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends messages to a shared {@link Logger}, which has an extra console handler
 * with a level filter.
 *
 */
public class ConsoleLogger implements KeyValueSink {
	
	private static final Logger logger;

	static {
		// The logger passes only WARNING and above, so debug (FINER) and info (INFO)
		// records are dropped before reaching any handler.
		Level target = Level.WARNING;
	 	// Looked up by name, so all code asking for this name shares one logger; the console
	 	// handler is added once per class load.
	 	logger = Logger.getLogger("shared_one");
		logger.setLevel(target);
		Handler handler = new ConsoleHandler();
		handler.setLevel(target);
		handler.setFilter(new InfoLevelFilter());
		logger.addHandler(handler);
	}
	
	@Override
	public final void debug(String tag, String message) {
		logger.finer(format(tag, message));
	}
	
	@Override
	public final void info(String tag, String message) {
		logger.info(format(tag, message));
	}
	
	@Override
	public final void error(String tag, String message) {
		logger.severe(format(tag, message));
    }
	
	/**
	 * Joins a preamble and a message.
	 * 
	 * @param preamble a class name preamble
	 * @param message an informative message
	 * 
	 * @return a string with a preamble and a message
	 */
	private static String format(String preamble, String message) {
		// A null preamble makes the StringBuilder constructor throw.
		StringBuilder sb = new StringBuilder(preamble).append(": ");
		sb.append(message);
		return sb.toString();
	}
}
