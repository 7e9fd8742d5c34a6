package com.selvoro.logic;

import com.selvoro.config.Constants;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A collection of util classes which are used to work with text. This may also be used to work with Strings ;)
 */
public final class TextUtils {

    /**
     * Every call to formatDate shares this one formatter instance.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d yyyy");

    private TextUtils() {
    }

    /**
     * Replaces all occurances of the apostroph with two apostrophs in order to escape it.
     *
     * @param text the string to process
     * @return the string with escaped quotes
     */
    public static String escapeQuotes(String text) {
        // Example: "it's" becomes "it''s". A null text throws NullPointerException.
        return text.replaceAll("'", "''");
    }

    /**
     * Throws away all symbols like exclamation marks, question marks or colons and replaces
     * them with a points. The string is also trimmed before the filtering which is usually
     * very useful.
     *
     * @param text the text to filter
     * @return replaced symbols
     * @see Constants#SYMBOLS
     */
    public static String stripSymbols(String text) {
        // The text is trimmed before filtering, so surrounding whitespace is dropped rather than
        // kept.
        char[] chars = text.trim().toCharArray();
        StringBuilder result = new StringBuilder(chars.length);
        // binarySearch needs sorted input. The sort reorders the shared Constants.SYMBOLS array in
        // place.
        Arrays.sort(Constants.SYMBOLS);
        for (char c : chars) {
            if (Arrays.binarySearch(Constants.SYMBOLS, c) < 0) {
                result.append(c);
            } else {
                result.append(".");
            }
        }
        return result.toString();
    }

    /**
     * <p>
     * This method can create pretty looking names out of file names. It cuts the
     * extension and replaces all remaining dots with spaces which makes the result
     * look much better.
     * </p>
     * <p/>
     * <p>
     * e.g. Turns "High.precedence.index.1.whd" into "High precedence index 1"
     * </p>
     *
     * @param name the filename containing an extension to be stripped and dots to replace
     * @return the prefered representation of the provided string.
     */
    public static String stripExtension(String name) {
        // name must contain a dot. Without one, pos is -1 and substring throws.
        int pos = name.lastIndexOf('.');
        name = name.substring(0, pos);
        return name.replaceAll("\\.", " ");
    }

    /**
     * Uses the shuffle method out of {@link Collections} and is therefore just
     * a short-cut.
     *
     * @param list the list to shuffle.
     */
    public static void shuffle(List list) {
        Collections.shuffle(list);
    }

    public static boolean isBlank(String s) {
        // null, "" and "   " all count as blank.
        if (s == null) return true;
        if (s.trim().length() == 0) return true;
        return false;
    }

    public static String join(int[] results) {
        StringBuilder buffer = new StringBuilder();

        // Example: {3, 0, 12} becomes "3.0.12". An empty array gives "".
        for (int i = 0; i < results.length; i++) {
            int result = results[i];
            buffer.append(result);
            if (i + 1 < results.length) {
                buffer.append(".");
            }
        }
        return buffer.toString();
    }

    public static int[] parseIntArray(String str) {
        // StringTokenizer skips empty tokens, so "3..4" gives {3, 4} and "" gives an empty array.
        // A token that is not a number throws NumberFormatException.
        StringTokenizer tokenizer = new StringTokenizer(str, ".");
        int[] result = new int[tokenizer.countTokens()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.valueOf(tokenizer.nextToken());
        }
        return result;
    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

}
