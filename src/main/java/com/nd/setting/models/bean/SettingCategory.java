package com.nd.setting.models.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of items of a settings page, with its title (none for a plain gap).
 */
public class SettingCategory {
    private final String mName;
    private final List<SettingCategoryItem> mItems = new ArrayList<>();

    public SettingCategory() {
        this(null);
    }

    public SettingCategory(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public List<SettingCategoryItem> getItems() {
        return mItems;
    }

    public SettingCategory addItem(SettingCategoryItem item) {
        mItems.add(item);
        return this;
    }
}
