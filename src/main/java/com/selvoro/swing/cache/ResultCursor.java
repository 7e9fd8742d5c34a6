/*
 * Wraps one JDBC result set as the store's cursor type, which SqliteDatabase.query hands out; each
 * method forwards to the result set and turns a failure into a logged unchecked error.
 */
package com.selvoro.swing.cache;

import com.selvoro.config.ServiceLocator;
import com.selvoro.store.KeyValueSink;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Adapts a JDBC ResultSet to the store cursor interface. Every SQLException is first logged as an
 * error, tagged with this class name, then rethrown unchecked, so callers never handle
 * checked exceptions.
 */
public class ResultCursor implements com.selvoro.store.ResultCursor {

    /**
     * Owned by this cursor; closing it also releases the statement that produced it, since query
     * marks that statement to close on completion.
     */
    private ResultSet resultSet;
    private static final String logTag = ResultCursor.class.getName();
    private KeyValueSink logger;

    public ResultCursor(ResultSet resultSet) {
        this.logger = ServiceLocator.getLogger();
        this.resultSet = resultSet;
    }

    /**
     * The cursor starts before the first row, so call next once before reading; it returns false
     * past the last row.
     */
    @Override
    public final boolean next() {
        try {
            return resultSet.next();
        } catch (SQLException e) {
            logger.error(logTag, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public final long getLong(int columnIndex) {
        try {
            return resultSet.getLong(columnIndex);
        } catch (SQLException e) {
            logger.error(logTag, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public final String getString(int columnIndex) {
        try {
            return resultSet.getString(columnIndex);
        } catch (SQLException e) {
            logger.error(logTag, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void close() {
        try {
            resultSet.close();
        } catch (SQLException e) {
            logger.error(logTag, e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
