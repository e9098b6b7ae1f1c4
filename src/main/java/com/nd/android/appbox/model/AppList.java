/*
 * Top-level app list document: platform, locale, role ids, a default flag, creation and update
 * times, and a list of categories. This is the type that AppListDao caches. Each AppCategory holds
 * its own AppCategoryItem list, so data nests as list, then category, then item. Every field maps
 * to a snake_case JSON key, and unknown keys are ignored through the base type.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

public class AppList extends AppBaseType {
    private static final long serialVersionUID = 1;
    @JsonProperty("categories")
    private List<AppCategory> mCategoryList;
    @JsonProperty("created_at")
    private Date mCreatedAt;
    @JsonProperty("is_default")
    private int mIsDefault;
    @JsonProperty("locale")
    private String mLocale;
    @JsonProperty("platform")
    private String mPlatform;
    /**
     * Role ids are held as Long values, and the list is null when role_ids is absent.
     */
    @JsonProperty("role_ids")
    private List<Long> mRoleIds;
    @JsonProperty("updated_at")
    private Date mUpdatedAt;

    @JsonProperty("platform")
    public String getPlatform() {
        return this.mPlatform;
    }

    @JsonProperty("platform")
    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    @JsonProperty("locale")
    public String getLocale() {
        return this.mLocale;
    }

    @JsonProperty("locale")
    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    @JsonProperty("role_ids")
    public List<Long> getRoleIds() {
        return this.mRoleIds;
    }

    @JsonProperty("role_ids")
    public void setRoleIds(List<Long> roleIds) {
        this.mRoleIds = roleIds;
    }

    @JsonProperty("default")
    public int getIsDefault() {
        return this.mIsDefault;
    }

    @JsonProperty("default")
    public void setIsDefault(int isDefault) {
        this.mIsDefault = isDefault;
    }

    @JsonProperty("categories")
    public List<AppCategory> getCategoryList() {
        return this.mCategoryList;
    }

    @JsonProperty("categories")
    public void setCategoryList(List<AppCategory> categoryList) {
        this.mCategoryList = categoryList;
    }

    @JsonProperty("created_at")
    public Date getCreatedAt() {
        return this.mCreatedAt;
    }

    @JsonProperty("created_at")
    public void setCreatedAt(Date createdAt) {
        this.mCreatedAt = createdAt;
    }

    @JsonProperty("updated_at")
    public Date getUpdatedAt() {
        return this.mUpdatedAt;
    }

    @JsonProperty("updated_at")
    public void setUpdatedAt(Date updatedAt) {
        this.mUpdatedAt = updatedAt;
    }
}
