/*
 * Base class for uncached REST DAOs. It builds the request URI from the host manager's resource
 * URI and the subclass path, with a leading "/" added when missing. It turns a business context
 * into the options map passed to each call. Subclasses supply getPath.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import android.util.Log;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Map;

public abstract class BasicRestDao<T> extends RestDao<T> {
    private final static String TAG = "BasicRestDao";

    @Override
    protected String getResourceUri() {
        // For example, "activities" becomes "/activities". A null or blank path is logged and
        // still appended.
        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return ComponentHostManager.getManager().getResourceUri() + path;
    }

    /**
     * Protected so that subclasses such as ActCfgCenterDao can reuse it. Whitespace-only text
     * counts as empty.
     */
    protected boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    protected Map<String, Object> getOptions(String bizContext) {
        // A blank context gives null options instead of an empty map.
        if (isEmpty(bizContext)) {
            return null;
        }

        Map<String, Object> options = new HashMap<>();
        options.put("_maf_biz_context", bizContext);// 业务上下文，附加参数功能
        return options;
    }

    protected abstract String getPath();
}
