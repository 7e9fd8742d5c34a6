package com.selvoro.swing.cache;

import com.selvoro.data2.Bundle;
import com.selvoro.logic.TextUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;

import org.sqlite.JDBC;

public final class SqliteDatabase {

    private Connection connection;

    /**
     * Loading the driver class registers it with DriverManager; SQLite creates the file at path if
     * it does not exist, and any failure is rethrown unchecked.
     */
    SqliteDatabase(String path) {
        this.connection = null;

        try {
            Class.forName(JDBC.class.getCanonicalName());
            connection = DriverManager.getConnection("jdbc:sqlite:" + path);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected final synchronized ResultCursor query(String tableName, String[] columns, String whereClause, String[] whereArgs) {
        return queryWithClauses(tableName, columns, whereClause, whereArgs, null, null, null, null);
    }

    /**
     * Example: table ent, columns {"w","t"}, where "dic_id = ?" and args {"3"} give SELECT w, t
     * FROM ent WHERE dic_id = ?; with "3" bound to parameter 1; null columns give SELECT *.
     */
    private synchronized ResultCursor queryWithClauses(String tableName, String[] columns, String whereClause, String[] whereArgs,
                                                       String groupBy, String having, String sortBy, String limit) {

        ensureOpen();
        checkNotNull(tableName);

        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");

        // count is the position of the current column, so a comma follows every column but the
        // last, which gets a space before FROM.
        if (columns != null) {
            int count = 1;

            for (String column : columns) {
                builder.append(column);

                if (count++ < columns.length) {
                    builder.append(", ");
                } else {
                    builder.append(" ");
                }
            }

        } else {
            builder.append("* ");
        }

        builder.append("FROM ");
        builder.append(tableName);

        // The where clause is inserted verbatim; its ? markers are filled from whereArgs in order,
        // and the arguments are ignored when there is no clause.
        if (whereClause != null) {
            builder.append(" WHERE ");
            builder.append(whereClause);
        }

        builder.append(";");

        ResultSet resultSet;

        try {
            String statement = builder.toString();
            // Not closed in a finally block like the write methods, because the returned cursor
            // still reads from this statement's result set.
            PreparedStatement prepared = connection.prepareStatement(statement);
            // The statement closes with the cursor's result set.
            prepared.closeOnCompletion();

            if ((whereClause != null) && (whereArgs != null)) {
                for (int i = 0; i < whereArgs.length; i++) {
                    prepared.setString(i + 1, whereArgs[i]);
                }
            }

            resultSet = prepared.executeQuery();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        if (resultSet != null) {
            return new ResultCursor(resultSet);

        } else {
            throw new IllegalStateException("null query result");
        }
    }

    /**
     * For a two-key bundle this builds INSERT OR REPLACE INTO t (a, b) VALUES (?, ?); so a row
     * whose primary key already exists is replaced rather than rejected; the result is read from
     * the statement's generated keys.
     */
    protected final synchronized long insert(String tableName, Bundle values) {
        ensureOpen();
        checkNotNull(tableName, values);
        checkNotEmpty(values);

        StringBuilder builder = new StringBuilder();
        builder.append("INSERT OR REPLACE INTO ");
        builder.append(tableName);
        builder.append(" (");

        // One key set drives the column list, the markers and the binding, so each value lands in
        // its own column.
        Set<String> keys = values.keys();
        int count = keys.size();

        int index = 1;

        for (String key : keys) {
            builder.append(key);

            if (index++ < count) {
                builder.append(", ");
            }
        }

        builder.append(") VALUES (");
        index = 1;

        for (String key : keys) {
            // value is bound as a parameter below
            builder.append("?");

            if (index++ < count) {
                builder.append(", ");
            }
        }

        builder.append(");");

        String statement = builder.toString();
        PreparedStatement update = null;

        try {
            update = connection.prepareStatement(statement);

            int paramIndex = 1;

            for (String key : keys) {
                String value = values.getString(key);
                // Every value is bound as text; one that TextUtils.isBlank accepts is stored as
                // the empty string.
                update.setString(paramIndex++, TextUtils.isBlank(value) ? "" : value);
            }

            update.executeUpdate();

            ResultSet key = update.getGeneratedKeys();
            long value = key.getLong(1);
            key.close();
            return value;

        } catch (SQLException e) {
            throw new RuntimeException(e);

        } finally {
            if (update != null) {
                try {
                    update.close();

                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * With a null where clause every row of the table is deleted; the result is the row count
     * executeUpdate reports.
     */
    protected final synchronized int delete(String tableName, String whereClause, String[] whereArgs) {
        ensureOpen();
        checkNotNull(tableName);

        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM ");
        builder.append(tableName);

        if (whereClause != null) {
            builder.append(" WHERE ");
            builder.append(whereClause);
        }

        builder.append(";");

        String statement = builder.toString();
        PreparedStatement prepared = null;

        try {
            prepared = connection.prepareStatement(statement);

            if ((whereClause != null) && (whereArgs != null)) {
                for (int i = 0; i < whereArgs.length; i++) {
                    prepared.setString(i + 1, whereArgs[i]);
                }
            }

            return prepared.executeUpdate();

        } catch (Exception e) {
            throw new RuntimeException(e);

        } finally {
            if (prepared != null) {
                try {
                    prepared.close();

                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Example: bundle {a, b}, where "id = ?" and args {"5"} give UPDATE t SET a = ?, b = ? WHERE
     * id = ?; with the two values at parameters 1 and 2 and "5" at 3.
     */
    protected final synchronized int update(String tableName, Bundle values, String whereClause, String[] whereArgs) {
        ensureOpen();
        checkNotNull(tableName, values);
        checkNotEmpty(values);

        StringBuilder builder = new StringBuilder();
        builder.append("UPDATE ");
        builder.append(tableName);
        builder.append(" SET ");

        int count = values.size();
        int itemNo = 1;

        for (String key : values.keys()) {
            builder.append(key);
            // value is bound as a parameter below
            builder.append(" = ?");

            if (itemNo++ < count) {
                builder.append(", ");
            }
        }

        if (whereClause != null) {
            builder.append(" WHERE ");
            builder.append(whereClause);
        }

        builder.append(";");

        String statement = builder.toString();
        PreparedStatement prepared = null;

        try {
            prepared = connection.prepareStatement(statement);

            int paramIndex = 1;

            for (String key : values.keys()) {
                // Values are bound in key order to match the SET list, so this loop and the one
                // above must see values.keys() in the same order; each value goes through
                // String.valueOf.
                prepared.setString(paramIndex++, String.valueOf(values.get(key)));
            }

            if ((whereClause != null) && (whereArgs != null)) {
                for (int i = 0; i < whereArgs.length; i++) {
                    // Where arguments continue after the last SET parameter, which paramIndex
                    // already points to.
                    prepared.setString(paramIndex + i, whereArgs[i]);
                }
            }

            return prepared.executeUpdate();

        } catch (Exception e) {
            throw new RuntimeException(e);

        } finally {
            if (prepared != null) {
                try {
                    prepared.close();

                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    protected final synchronized void execute(String sql) throws SQLException {
        ensureOpen();

        int count = sql.replaceAll("[^;]", "").length();

        if (count > 1) {
            throw new IllegalArgumentException("only single statement is supported, provided " + count);
        }

        PreparedStatement prepared = null;

        try {
            prepared = connection.prepareStatement(sql);
            prepared.executeUpdate();

        } finally {
            if (prepared != null) {
                try {
                    prepared.close();

                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * True when sqlite_master lists no table, which DatabaseHolder reads as a fresh file needing
     * onCreate; only the presence of a first row is checked.
     */
    protected final synchronized boolean hasNoTables() {
        ensureOpen();
        PreparedStatement prepared = null;

        try {
            String query = "SELECT name FROM sqlite_master WHERE type='table';";
            prepared = connection.prepareStatement(query);
            return !prepared.executeQuery().next();

        } catch (SQLException e) {
            throw new RuntimeException(e);

        } finally {
            if (prepared != null) {
                try {
                    prepared.close();

                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Fixed at 2, the version DatabaseHolder expects; execute checks that the connection is open.
     */
    protected final synchronized void setUserVersion() {
        try {
            int current = 2;
            String sql = "PRAGMA user_version = " + current + ";";
            execute(sql);

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    protected final synchronized int getUserVersion() {
        ensureOpen();
        PreparedStatement prepared = null;

        try {
            String query = "PRAGMA user_version;";
            prepared = connection.prepareStatement(query);
            return (int) prepared.executeQuery().getLong(1);

        } catch (SQLException e) {
            throw new RuntimeException(e);

        } finally {
            if (prepared != null) {
                try {
                    prepared.close();

                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * A null connection counts as closed; this check does not call ensureOpen, so it reports a
     * closed connection instead of throwing.
     */
    protected final synchronized boolean isClosed() {
        try {
            return (connection == null) || connection.isClosed();

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Throws IllegalStateException when already closed, so callers check isClosed first, as
     * DatabaseHolder.closeDatabase does.
     */
    protected final synchronized void close() {
        ensureOpen();

        try {
            connection.close();

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Makes a closed connection fail at once with IllegalStateException rather than with a JDBC
     * error partway through.
     */
    private void ensureOpen() {
        if (isClosed()) {
            throw new IllegalStateException("database not open");
        }
    }

    /**
     * Throws on the first null argument; insert and update pass both the table name and the
     * bundle.
     */
    private static void checkNotNull(Object... values) {
        for (Object e : values) {
            if (e == null) {
                throw new IllegalArgumentException("null param");
            }
        }
    }

    /**
     * A bundle with no keys would give an empty column list, so it is rejected before any SQL is
     * built.
     */
    private static void checkNotEmpty(Bundle values) {
        if (values.keys().isEmpty()) {
            throw new IllegalArgumentException("empty collection");
        }
    }

}
