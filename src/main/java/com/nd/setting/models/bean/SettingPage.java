package com.nd.setting.models.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings page: its groups of items, in order, as the page server or the component's configuration gives them.
 */
public class SettingPage {
    private String mName;
    private String mTitle;
    private long mCreatedAt;
    private long mUpdatedAt;
    private String mDescription;
    private String mLocale;
    private final List<SettingCategory> mCategories = new ArrayList<>();

    public List<SettingCategory> getCategories() {
        return mCategories;
    }

    public SettingCategory addCategory(SettingCategory category) {
        mCategories.add(category);
        return category;
    }

    /** A group without a title (a gap between groups). */
    public SettingCategory addEmptyCategory() {
        return addCategory(new SettingCategory());
    }

    /** The last group, which is made when the page has none. */
    public SettingCategory lastCategory() {
        return mCategories.isEmpty() ? addEmptyCategory() : mCategories.get(mCategories.size() - 1);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setCreatedAt(long createdAt) {
        mCreatedAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }
}
