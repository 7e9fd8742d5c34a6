package com.selvoro.store;

/**
 * Returned by {@link DatabaseConnection#query(String, String[], String, String[])} in order to innteract with the result
 * set.
 *
 * @see DatabaseConnection
 */
public interface ResultCursor {

    /**
     * The current row is read by column index once this returns true.
     */
    boolean next();

    long getLong(int index);

    String getString(int index);

    void close();
}
