/*
 * A named group of app entries in the app list, bound to the JSON keys category_name and items.
 * The item list is stored as given, so it stays null when items is absent.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AppCategory extends AppBaseType {
    private static final long serialVersionUID = 1;
    @JsonProperty("items")
    private List<AppCategoryItem> mCategoryItemList;
    @JsonProperty("category_name")
    private String mCategoryName;

    @JsonProperty("category_name")
    public String getCategoryName() {
        return this.mCategoryName;
    }

    @JsonProperty("category_name")
    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    @JsonProperty("items")
    public List<AppCategoryItem> getCategoryItemList() {
        return this.mCategoryItemList;
    }

    @JsonProperty("items")
    public void setCategoryItemList(List<AppCategoryItem> categoryItemList) {
        this.mCategoryItemList = categoryItemList;
    }
}
