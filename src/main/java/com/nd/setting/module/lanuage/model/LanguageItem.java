package com.nd.setting.module.lanuage.model;

/**
 * A language that the app offers: its type (the app's language key, or "default" for the system's) and its name.
 */
public class LanguageItem {
    private final String mType;
    private final String mDescription;

    public LanguageItem(String type, String description) {
        mType = type;
        mDescription = description;
    }

    public String getType() {
        return mType;
    }

    public String getDescription() {
        return mDescription;
    }
}
