package com.selvoro.swing.cache;

import com.selvoro.config.ServiceLocator;

public abstract class DatabaseHolder {

    private SqliteDatabase database;

    protected DatabaseHolder() {

    }

    /**
     * Opens lazily on first use or after closeDatabase. The file is wh.db in the data directory.
     */
    protected final synchronized SqliteDatabase getDatabase() {
        String path = ServiceLocator.getDataDir() + "wh.db";

        if (database == null || database.isClosed()) {
            database = new SqliteDatabase(path);

            if (database.hasNoTables()) {
                onCreate(database);

            } else {
                // any schema version other than 2 is rebuilt from scratch
                int currentVersion = database.getUserVersion();

                if (currentVersion < 2) {
                    onUpgrade(database);

                } else if (currentVersion > 2) {
                    onUpgrade(database);
                }
            }
        }

        return database;
    }

    public final synchronized void closeDatabase() {
        if (database != null && !database.isClosed()) {
            database.close();
        }
    }

    /**
     * Called only when the opened file has no tables at all.
     */
    protected abstract void onCreate(SqliteDatabase database);

    protected abstract void onUpgrade(SqliteDatabase database);

}
