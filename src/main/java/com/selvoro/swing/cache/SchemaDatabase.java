/*
 * Defines two data tables and a key-value props table, and routes the store's query, insert,
 * delete and update calls to the lazily opened SQLite file. On a file with no tables the holder
 * calls onCreate; on any schema version other than 2 it calls onUpgrade, which drops tables and
 * reruns onCreate. onCreate ends by stamping version 2, so the next open skips both hooks.
 * SQLException from the DDL is rethrown unchecked.
 */
package com.selvoro.swing.cache;

import com.selvoro.data2.Bundle;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class SchemaDatabase extends DatabaseHolder implements com.selvoro.store.DatabaseConnection {

    @Override
    protected final void onCreate(SqliteDatabase database) {
        try {
            // HashSet order is unspecified, so these CREATE statements may run in either order;
            // neither depends on the other.
            Set<String> tableTemp = new HashSet<String>();
            tableTemp.add(new StringBuilder()
                    .append("CREATE TABLE dic (")
                    .append("dic_id INTEGER PRIMARY KEY, ")
                    .append("ex_key TEXT, ")
                    .append("title TEXT, ")
                    .append("descr TEXT, ")
                    .append("compl INTEGER, ")
                    .append("lf TEXT, ")
                    .append("lt TEXT, ")
                    .append("mod INTEGER, ")
                    .append("acc INTEGER, ")
                    .append("times INTEGER, ")
                    .append("sec INTEGER, ")
                    .append("perc INTEGER);")
                    .toString());

            tableTemp.add(new StringBuilder()
                    .append("CREATE TABLE ent (")
                    .append("dic_id INTEGER, ")
                    .append("w TEXT, ")
                    .append("t TEXT, ")
                    .append("e TEXT, ")
                    .append("p TEXT, ")
                    .append("f TEXT);")
                    .toString());

            for (String table : tableTemp.toArray(new String[tableTemp.size()])) {
                database.execute(table);
            }

            Set<String> schemaTemp = new HashSet<String>();
            schemaTemp.add(new StringBuilder()
                    .append("CREATE TABLE props (")
                    .append("key TEXT PRIMARY KEY, ")
                    .append("value TEXT);")
                    .toString());

            for (String table : schemaTemp.toArray(new String[schemaTemp.size()])) {
                database.execute(table);
            }

            // Stamped after the tables exist, so the version reads 2 only once every CREATE above
            // has succeeded.
            database.setUserVersion();

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected final void onUpgrade(SqliteDatabase database) {
        try {
            Set<String> previousDic = new HashSet<String>();
            previousDic.add("DROP TABLE IF EXISTS dictionary;");
            previousDic.add("DROP TABLE IF EXISTS dic_entry;");
            previousDic.add("DROP TABLE IF EXISTS props;");

            for (String table : previousDic.toArray(new String[previousDic.size()])) {
                database.execute(table);
            }

            Set<String> previousSchema = new HashSet<String>();
            previousSchema.add("DROP TABLE IF EXISTS props;");

            for (String table : previousSchema.toArray(new String[previousSchema.size()])) {
                database.execute(table);
            }

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        onCreate(database);
    }

    @Override
    public final com.selvoro.store.ResultCursor query(String table, String[] columns, String selection, String[] selectionArgs) {
        return getDatabase().query(table, columns, selection, selectionArgs);
    }

    @Override
    public final long insert(String table, Bundle values) {
        return getDatabase().insert(table, values);
    }

    @Override
    public final int delete(String table, String selection, String[] selectionArgs) {
        return getDatabase().delete(table, selection, selectionArgs);
    }

    @Override
    public final int update(String table, Bundle values, String selection, String[] selectionArgs) {
        return getDatabase().update(table, values, selection, selectionArgs);
    }

}
