package com.nd.sdp.translation;

import java.util.ArrayList;
import java.util.List;

/**
 * A language that the translator supports: its shown name and its code (abbreviation).
 */
public class Language {
    private static final List<Language> sSupportLanguages = new ArrayList<>();

    private final String name;
    private final String abb;

    public Language(String name, String abb) {
        this.name = name;
        this.abb = abb;
    }

    public String getName() {
        return name;
    }

    public String getAbb() {
        return abb;
    }

    /**
     * Adds a language unless one with that code is there already.
     */
    public static synchronized void addSuportLanguage(String name, String abb) {
        if (getLanguageByAbb(abb) == null) {
            sSupportLanguages.add(new Language(name, abb));
        }
    }

    public static synchronized List<Language> getSupportLanguages() {
        return new ArrayList<>(sSupportLanguages);
    }

    /**
     * The supported language of that code, its case ignored; null when there is none.
     */
    public static synchronized Language getLanguageByAbb(String abb) {
        for (Language language : sSupportLanguages) {
            if (language.abb.equalsIgnoreCase(abb)) {
                return language;
            }
        }
        return null;
    }
}
