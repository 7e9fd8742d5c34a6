package com.selvoro.store;

import com.selvoro.data2.Bundle;

/**
 * <p>
 * Provides database operations.
 * </p>
 *
 * @see ResultCursor
 * @see Bundle
 */
public interface DatabaseConnection {

    /**
     * where and whereArgs together select the rows here, in delete and in update.
     */
    ResultCursor query(String collection, String[] fields, String where, String[] whereArgs);

    long insert(String collection, Bundle values);

    int delete(String collection, String where, String[] whereArgs);

    int update(String collection, Bundle values, String where, String[] whereArgs);
}
