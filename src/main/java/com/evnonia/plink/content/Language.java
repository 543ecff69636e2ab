/*
 * Lists the supported languages, each with a short code and a string resource for its display
 * name, and converts between codes and enum values.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.R;

public enum Language {
    ENGLISH("en", R.string.english),
    UKRAINIAN("uk", R.string.ukrainian),
    FRENCH("fr", R.string.french),
    SPANISH("es", R.string.spanish),
    PORTUGUESE("pt", R.string.portuguese),
    GERMAN("de", R.string.german),
    TURKISH("tr", R.string.turkish),
    ITALIAN("it", R.string.italian),
    KOREAN("ko", R.string.korean),
    JAPANESE("ja", R.string.japanese),
    CHINESE("zh", R.string.chinese);

    private final String code;
    private final int resource;

    Language(String code, int resource) {
        this.code = code;
        this.resource = resource;
    }

    /**
     * Returns the codes in declaration order, from "en" to "zh", in a new array on each call.
     */
    public static String[] allCodes() {
        Language[] languages = Language.values();
        String[] result = new String[languages.length];
        for (int i = 0; i < languages.length; ++i) {
            result[i] = languages[i].code;
        }
        return result;
    }

    /**
     * Uses an exact, case-sensitive match; an unknown or null code returns null, so callers must
     * check the result.
     */
    public static Language getFromCode(String code) {
        for (Language language : values()) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public int getResource() {
        return resource;
    }
}
