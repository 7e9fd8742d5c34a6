/*
 * Stores a string-to-string map as rows of the "props" table through the storage from
 * ServiceLocator and reads it back: saveAll writes one row per key with "key" and "value" fields,
 * and loadAll rebuilds a map from every row.
 */
package com.selvoro.swing.persistence;

import com.selvoro.config.ServiceLocator;
import com.selvoro.data2.Bundle;
import com.selvoro.store.ResultCursor;

import java.util.HashMap;
import java.util.Map;

public final class PropertiesIO {

    private static PropertiesIO instance;

    public static PropertiesIO getInstance() {
        if (instance == null) {
            instance = new PropertiesIO();
        }
        return instance;
    }

    /**
     * Constructor.
     */
    private PropertiesIO() {
    }

    public static void saveAll(Map props) {
        for (Object key1 : props.keySet()) {
            String key = (String) key1;
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            bundle.putString("value", (String) props.get(key));
            // Rows are only inserted, never replaced, so saving the same key twice leaves two
            // rows.
            ServiceLocator.getStorage().insert("props", bundle);
        }
    }

    public static Map loadAll() {
        Map props = new HashMap();
        ResultCursor cursor = ServiceLocator.getStorage().query("props", null, null, null);
        while (cursor.next()) {
            String key = cursor.getString(1);
            String value = cursor.getString(2);
            // If rows share a key, the one the cursor returns last wins in the map.
            props.put(key, value);
        }
        cursor.close();
        return props;
    }
}
