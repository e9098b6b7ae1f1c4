/*
 * Base for the cached DAOs. Subclasses supply only a relative path, and this class turns it into a
 * full URI on the component host. It also builds the data-source define used for detail reads, in
 * list mode with an expiry of 1440 whose unit DataSourceDefine decides. getOptions wraps the biz
 * context into the option map sent with each request.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import android.util.Log;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.clockin.sdk.ComponentHostManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BasicCacheDao<T> extends CacheDao<T> {
    protected static final String TAG = "BasicCacheDao";

    /**
     * Constructor of BasicCacheDao
     */
    public BasicCacheDao() {
        super("");
    }

    @Override
    protected String getResourceUri() {
        StringBuilder builder = new StringBuilder()
                .append(ComponentHostManager.getManager().getResourceUri())
                .append(appendPath());
        return builder.toString();
    }

    /**
     * Makes the subclass path start with a slash, so "clock/x" and "/clock/x" both give
     * "/clock/x". A null or blank path is only logged and returned unchanged.
     */
    protected String appendPath() {
        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }
        return path;
    }

    protected abstract String getPath();

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        DataSourceDefine define = newDetailDefine();
        // Starts from a fresh define built by newDetailDefine and adds the expiry, so the API id,
        // mode and URI match newDetailDefine exactly.
        return define.withExpire(1440);
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        DataSourceDefine define = new DataSourceDefine();
        define.withApiId(getApi())
                .withMode("list")
                .withApi(getResourceUri());
        return define;
    }

    protected boolean isEmpty(String key) {
        return null == key || key.trim().length() == 0;
    }

    /**
     * Returns null, not an empty map, when bizContext is null or only whitespace, and callers pass
     * that null straight on. Otherwise the map holds only the context, under the _maf_biz_context
     * key.
     */
    protected Map<String, Object> getOptions(String bizContext) {
        if (isEmpty(bizContext)) {
            return null;
        } else {
            Map<String, Object> options = new HashMap<String, Object>();
            options.put("_maf_biz_context", bizContext);
            return options;
        }
    }
}
