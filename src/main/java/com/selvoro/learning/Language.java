/*
 * Lists the supported languages, each with a two-letter code and a display name that toString
 * returns. A static map, built after the constants exist, lets fromCode find a language by code.
 */
package com.selvoro.learning;

import java.util.HashMap;

public enum Language {

	CZECH("cs", "Český"),
	CHINESE("zh","Chinese"),
	GREEK("el","Ελληνικά"),
	ENGLISH("en", "English"),
    JAPANESE("ja","Japanese"),
    SPANISH("es", "Español"),
    FRENCH("fr", "Français"),
    GERMAN("de","Deutsch"),
    RUSSIAN("ru", "Русский"),
    POLISH("pl", "Polski"),
    PORTUGUESE("pt", "Português"),
    ITALIAN("it", "Italiano");

    public static Language[] getAll() {
        return Language.values().clone();
    }

	private String code;
	private String displayName;
	
	private static final HashMap byCode = new HashMap();
	static {
		for (Language l : Language.getAll()) {
			byCode.put(l.code, l);
		}
	}

	private Language(String code, String displayNameCs) {
		this.code = code;
		this.displayName = displayNameCs;
	}

	/**
	 * Returns null for a code with no entry, such as "xx".
	 */
	public static Language fromCode(String code) {
		return (Language) byCode.get(code);
	}

	public final String getCode() {
		return code;
	}
	
	public final String toString() {
		return displayName;
	}
}
