/*
 * Base for the REST DAOs. getResourceUri puts the component host's resource URI in front of the
 * subclass path, adding a leading slash when it is missing. getOptions wraps the biz context into
 * request options, following the same rules as BasicCacheDao.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import android.util.Log;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.social3.clockin.sdk.ComponentHostManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BasicRestDao<T> extends RestDao<T> {
    protected static final String TAG = "BasicRestDao";

    /**
     * Constructor of BasicRestDao
     */
    public BasicRestDao() {
        super();
    }

    @Override
    protected String getResourceUri() {
        // Example: the path "clock/detail" becomes "/clock/detail" and is appended to the host
        // resource URI. A blank path is only logged and appended as it stands.
        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }
        StringBuilder builder = new StringBuilder()
                .append(ComponentHostManager.getManager().getResourceUri())
                .append(path);
        return builder.toString();
    }

    protected abstract String getPath();

    protected boolean isEmpty(String key) {
        return null == key || key.trim().length() == 0;
    }

    /**
     * A null or blank context gives null options; any other value gives a one-entry map under
     * _maf_biz_context.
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
