/*
 * Serializable record of one tool entry in a group. It carries an assembly id, group id and name,
 * display names, logo, url and sort value. Two entries are equal exactly when both are AppInfoData
 * with the same AssemblyId, so list lookups and removals that use equals match on that id alone.
 */
package com.erp.android.entity;

import java.io.Serializable;

/**
 *
 * 第二层数据
 */
public class AppInfoData implements Serializable {

    private String GroupName;
    private long AssemblyId;
    private long GroupId;
    private String AssemblyName;
    private String AssemblyNameEn;
    private String Logo;
    private String Url;
    private int Sort;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public long getAssemblyId() {
        return AssemblyId;
    }

    public void setAssemblyId(long AssemblyId) {
        this.AssemblyId = AssemblyId;
    }

    public long getGroupId() {
        return GroupId;
    }

    public void setGroupId(long GroupId) {
        this.GroupId = GroupId;
    }

    public String getAssemblyName() {
        return AssemblyName;
    }

    public void setAssemblyName(String AssemblyName) {
        this.AssemblyName = AssemblyName;
    }

    public String getAssemblyNameEn() {
        return AssemblyNameEn;
    }

    public void setAssemblyNameEn(String AssemblyNameEn) {
        this.AssemblyNameEn = AssemblyNameEn;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    /**
     * A null or non-AppInfoData argument goes to Object's identity check, which can only be false
     * here.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AppInfoData) {
            AppInfoData a = (AppInfoData) o;
            // Only the id counts: two entries with AssemblyId 7 but different names or urls are
            // equal.
            return AssemblyId == a.AssemblyId;
        } else {
            return super.equals(o);
        }
    }
}
