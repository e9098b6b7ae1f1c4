/*
 * Cached data access for roles, fetched from the URL given at construction. The detail definition
 * reuses the parent's list definition pointed at that URL, with an expiry value that defaults to
 * 600.
 */
package com.nd.android.appbox.dao;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class AppRolesDao extends CacheDao<Object> {
    private int expireTime = 600;
    private String mRolesUrl;

    public AppRolesDao(String rolesUrl) {
        this.mRolesUrl = rolesUrl;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    protected String getResourceUri() {
        return this.mRolesUrl;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        DataSourceDefine listDefine = super.getDefaultListDefine().withApi(getResourceUri());
        listDefine.setExpire(this.expireTime);
        return listDefine;
    }
}
