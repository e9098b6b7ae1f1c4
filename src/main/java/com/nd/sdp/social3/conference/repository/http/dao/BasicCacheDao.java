/*
 * Base class for cached DAOs. It builds the request URI from the host manager's resource URI plus
 * the subclass path, with a leading "/" added when missing. It gives both the list and detail
 * data-source definitions that URI and a fixed expiry. It also wraps a business context into the
 * options map. Subclasses only supply getPath.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import android.util.Log;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public abstract class BasicCacheDao<T> extends CacheDao<T> {
    private final static String TAG = "BasicCacheDao";
    /**
     * 60 * 24 = 1440, in whatever unit DataSourceDefine.withExpire uses.
     */
    private final static int EXPIRE_TIME = 60 * 24;

    public BasicCacheDao() {
        super("");
    }

    @Override
    protected String getResourceUri() {
        // Also used when building the list and detail definitions, so the path must be ready
        // before those are requested.
        return ComponentHostManager.getManager().getResourceUri() + appendPath();
    }

    /**
     * 自动补足路径开头的"/"
     */
    protected String appendPath() {
        // For example, "banners" becomes "/banners". A null or blank path is only logged and
        // returned as it is.
        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return path;
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        DataSourceDefine listDefine = super.getDefaultListDefine();
        // Keeps the parent's list definition but points it at this DAO's URI and sets the expiry.
        return listDefine.withApi(getResourceUri()).withExpire(EXPIRE_TIME);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Built through newDetailDefine, so a subclass override there also changes the detail
        // definition.
        return newDetailDefine().withExpire(EXPIRE_TIME);
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        return new DataSourceDefine()
                .withApiId(getApi())
                .withMode("list")
                .withApi(getResourceUri());
    }

    private boolean isEmpty(String value) {
        // A string of only whitespace counts as empty.
        return value == null || value.trim().length() == 0;
    }

    protected Map<String, Object> getOptions(String bizContext) {
        if (isEmpty(bizContext)) {
            return null;
        }

        // A fresh map on each call, holding only the _maf_biz_context entry.
        Map<String, Object> options = new HashMap<>();
        options.put("_maf_biz_context", bizContext);// 业务上下文，附加参数功能
        return options;
    }

    protected abstract String getPath();
}
