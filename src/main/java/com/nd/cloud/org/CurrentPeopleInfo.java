/*
 * Holds the signed-in person's ids for the org module in one shared instance, with most values
 * read live from CloudPersonInfoBz. Each id getter parses the string that CloudPersonInfoBz
 * returns and falls back to -1 or to a locally set value when parsing fails. serialize stores the
 * JSON form of this object, keyed by the JSONField names, in preferences, and clearData saves it
 * before dropping the instance.
 */
package com.nd.cloud.org;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.base.util.PreferencesUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CurrentPeopleInfo
 */
public class CurrentPeopleInfo {
    /**
     * Preferences key under which serialize stores the JSON.
     */
    private static final String CURRENT_PEOPLE_INFO = "CurrentPeopleInfo";

    private static CurrentPeopleInfo sInstance;
    private long mOrganizationId = -1;
    private long mUId = -1;
    private List<Long> mManageDepartmentIds = new ArrayList<Long>();

    private CurrentPeopleInfo() {

    }

    /**
     * Saves the current state, then drops the shared instance, so the next getInstance builds a new
     * one with -1 ids and an empty department list.
     */
    public void clearData() {
        serialize();
        sInstance = null;
    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized CurrentPeopleInfo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CurrentPeopleInfo();
        }
        return sInstance;
    }

    @JSONField(name = "CompanyId")
    public long getCompanyId() {
        // Long.parseLong throws on null, empty or non-numeric text, so "1024" gives 1024 while ""
        // falls through to -1.
        try {
            return Long.parseLong(CloudPersonInfoBz.getComId());
        } catch (Exception e) {
        }
        return -1;
    }

    @JSONField(name = "OrganizationId")
    public long getOrganizationId() {
        try {
            // On a parse failure this returns the value last passed to setOrganizationId, which
            // starts at -1; a parsable value always wins over the setter.
            return Long.parseLong(CloudPersonInfoBz.getUcOid());
        } catch (Exception e) {
        }
        return mOrganizationId;
    }

    @JSONField(name = "OrganizationId")
    public void setOrganizationId(long organizationId) {
        mOrganizationId = organizationId;
    }

    @JSONField(name = "UId")
    public long getUcId() {
        try {
            return Long.parseLong(CloudPersonInfoBz.getUcUid());
        } catch (Exception e) {
        }
        return mUId;
    }

    @JSONField(name = "UId")
    public void setUcId(long UcId) {
        this.mUId = UcId;
    }

    @JSONField(name = "PersonId")
    public long getPersonId() {
        try {
            return Long.parseLong(CloudPersonInfoBz.getPersonId());
        } catch (Exception e) {
        }
        return -1;
    }

    @JSONField(name = "Admin")
    public boolean isAdmin() {
        return CloudPersonInfoBz.isIsAdmin();
    }

    public boolean isDepLeader() {
        // Any non-empty department rules string counts as leading a department.
        return !TextUtils.isEmpty(CloudPersonInfoBz.getDeptRules());
    }

    public List<Long> getManageDepartmentIds() {
        // Returns the stored list itself, so a caller's changes alter this instance's state.
        return mManageDepartmentIds;
    }

    public void setManageDepartmentIds(List<Long> manageDepartmentIds) {
        this.mManageDepartmentIds = manageDepartmentIds;
    }

    public void serialize() {
        try {
            // A failure while serializing or storing is swallowed without notice.
            String temp = JsonUtil.serialize(this);
            PreferencesUtil.setString(AppFactory.instance().getApplicationContext(), CURRENT_PEOPLE_INFO, temp);
        } catch (Exception e) {

        }
    }
}
