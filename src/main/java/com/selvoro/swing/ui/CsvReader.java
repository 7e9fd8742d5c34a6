package com.selvoro.swing.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Reads comma-separated records, honouring double-quoted sections.
 *
 */
public final class CsvReader {
	
	/**
	 * Loads the resource bundle for the specified locale.
	 * 
	 * @return the contents of the resource file, with property values decoded as UTF-8
	 */
	public static ResourceBundle loadBundle(String path, Locale locale) {
		// Bundles that are not property bundles are returned unchanged; only property bundles are
		// decoded again as UTF-8.
		ResourceBundle raw = ResourceBundle.getBundle(path, locale);
		if (!(raw instanceof PropertyResourceBundle)) {
			return raw;
		} else {
			return new Utf8ResourceBundle((PropertyResourceBundle) raw);
		}
	}

	private boolean started;
	private BufferedReader reader;
	private boolean hasMore;
	private char quote;
	private char separator;

	// without a source there is nothing to read: readAll() returns an empty list
	public CsvReader() {}

	/**
	 * The variant argument is ignored at every step; each chain ends in the single-argument
	 * constructor with comma separator and double quote.
	 */
	public CsvReader(Reader reader, byte variant) {
		this(reader, '\0');
	}

	private CsvReader(Reader reader, char variant) {
		this(reader, (short) 0);
	}

	private CsvReader(Reader reader, short variant) {
		this(reader);
	}

	private CsvReader(Reader reader) {
		this.hasMore = true;
		this.reader = new BufferedReader(reader, 8192);
		this.separator = ',';
		this.quote = '"';
	}

	/**
	 * Returns one record, or null at end of input. A quoted field may span lines, so one record
	 * can consume several lines, with each line break kept as \n inside the field.
	 */
	private String[] readRecord() throws IOException {
		String line = readLine();
		if (!hasMore || line == null) {
			return null;
		}

		List<String> result = new ArrayList<String>();
		StringBuilder builder = new StringBuilder();
		boolean quoted = false;

		do {
			if (quoted) {
				// continuing a quoted section, reappend newline
				builder.append("\n");
				line = readLine();
				if (line == null) {
					// Input ended inside an open quote: the field so far, trailing newline
					// included, becomes the last value.
					break;
				}
			}
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				if (c == quote) {
					if (quoted) {
						if (line.length() > i + 1 && line.charAt(i + 1) == quote) {
							// inner quote
							builder.append(line.charAt(i + 1));
							// skip the doubled quote
							i++;
							continue;
						}
					}
					// un/quoted section is starting
					quoted = !quoted;
					// keep the quote in the output
					// if it is an "inner quote" (most likely contained in a non-escaped quoted section)
					if (i > 2
							&& line.charAt(i - 1) != this.separator // previous char not sep  
							&& line.length() > i + 1 && line.charAt(i + 1) != this.separator) { // next char not sep
						// A quote with no separator on either side is kept as text and still
						// toggles the quoted state. Quotes among the first three characters are
						// never kept, since i must exceed 2.
						builder.append(c);
					}
				} else if (c == separator && !quoted) {
					// un/quoted section has been entirely read
					result.add(builder.toString());
					builder = new StringBuilder();
				} else {
					builder.append(c);
				}
			}
		} while (quoted);

		// The last field has no trailing separator, so it is added here; an empty line yields a
		// record with one empty field.
		result.add(builder.toString());
		return (String[]) result.toArray(new String[] {});
	}

	private String readLine() throws IOException {
		if (!started) {
			this.started = true;
		}
		String line = reader.readLine();
		if (line == null) {
			hasMore = false;
		}
		return hasMore ? line : null;
	}

	/**
	 * Each entry is a String[] record, read until the source is exhausted.
	 */
	public final List readAll() throws IOException {
		List result = new ArrayList();
		while (hasMore) {
			String[] record = readRecord();
			if (record != null) {
				result.add(record);
			}
		}
		return result;
	}

	public final void close() throws IOException {
		this.reader.close();
	}
}
