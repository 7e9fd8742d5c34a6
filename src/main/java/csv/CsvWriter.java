/*
 * Writes rows of string arrays as CSV text through a PrintWriter wrapped around the given Writer.
 * Each non-null field is wrapped in '"' with any inner '"' doubled, fields are separated by ','
 * and rows end with "\n". Build it with the public (Writer, byte) constructor, call writeAll as
 * often as needed, then call close.
 */
package csv;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.List;

public final class CsvWriter {
    private Writer writer;
    private final PrintWriter printer;
    private char separator;
    private char quote;
    private char escape;
    private String newline;

    static {
        new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        new SimpleDateFormat("dd-MMM-yyyy");
    }

    // The extra arguments of the chained constructors are ignored; the defaults set below always apply.
    public CsvWriter(final Writer writer, final byte ignored) {
        this(writer, '\0');
    }

    private CsvWriter(final Writer writer, final char ignored) {
        this(writer, (short) 0);
    }

    private CsvWriter(final Writer writer, final short ignored) {
        this(writer);
    }

    private CsvWriter(final Writer writer) {
        this(writer, "\n");
    }

    /**
     * The only constructor that sets fields; every other constructor ends up here with "\n".
     */
    private CsvWriter(final Writer writer, final String newLine) {
        this.writer = writer;
        this.printer = new PrintWriter(writer);
        this.separator = ',';
        this.quote = '"';
        this.escape = '"';
        this.newline = newLine;
    }

    public final void writeAll(final List allLines) {
        for (final Object object : allLines) {
            // Each element must be a String[], or the cast throws ClassCastException; null rows
            // are skipped and write nothing, not even a newline.
            final String[] line = (String[]) object;
            if (line != null) {
                final StringBuilder strb = new StringBuilder();
                for (int i = 0; i < line.length; i++) {
                    if (i != 0) {
                        strb.append(this.separator);
                    }
                    final String nextElement = line[i];
                    // A null field leaves nothing between separators, while "" writes a quoted
                    // empty field, so the row ["a", null] becomes "a", and the row ["a", ""]
                    // becomes "a","".
                    if (nextElement == null) {
                        continue;
                    }
                    if (this.quote != '\0') {
                        strb.append(this.quote);
                    }
                    for (int j = 0; j < nextElement.length(); ++j) {
                        final char nextChar = nextElement.charAt(j);
                        // Quote and escape are both '"', so this branch handles it: a"b becomes
                        // "a""b".
                        if (this.escape != '\0' && nextChar == this.quote) {
                            strb.append(this.escape).append(nextChar);
                        } else if (this.escape != '\0' && nextChar == this.escape) {
                            strb.append(this.escape).append(nextChar);
                        } else {
                            strb.append(nextChar);
                        }
                    }
                    if (this.quote != '\0') {
                        strb.append(this.quote);
                    }
                }
                strb.append(this.newline);
                // Each row is written as one string once it is complete.
                this.printer.write(strb.toString());
            }

        }
    }

    /**
     * Flushes first so all written rows reach the Writer before it is closed.
     */
    public final void close() throws IOException {
        this.printer.flush();
        this.printer.close();
        this.writer.close();
    }
}
