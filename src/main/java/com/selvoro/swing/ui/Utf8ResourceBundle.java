/*
 * Wraps a PropertyResourceBundle and re-decodes each value as UTF-8, keeping the wrapped bundle's
 * keys; CsvReader.loadBundle applies it to property bundles only.
 */
package com.selvoro.swing.ui;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

final class Utf8ResourceBundle extends ResourceBundle {
    
	private PropertyResourceBundle bundle;

    Utf8ResourceBundle(PropertyResourceBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final Enumeration getKeys() {
        return bundle.getKeys();
    }

    @Override
    protected final Object handleGetObject(String key) {
        String value = (String) bundle.handleGetObject(key);
        // A missing key gives null, which getObject reports as MissingResourceException.
        if (value == null) {
            return null;
        }
        try { 
        	// Each char is turned back into one byte and the bytes are read as UTF-8, e.g. "Ã©"
        	// becomes "é"; pure ASCII values come back unchanged.
        	value = new String(value.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) { 
        	value = key; 
        }
        return value;
    }
}
