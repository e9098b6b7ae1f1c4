/*
 * Base class for the registration DAOs: it joins the apply service host with each subclass's
 * getPath, so every call goes to the apply backend.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import android.util.Log;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;

/**
 * 报名系统基础RestDao
 */

public abstract class ApplyBasicRestDao<T> extends BasicRestDao<T> {

    private static final String TAG = "ApplyBasicRestDao";

    /**
     * 获取请求的ResourceUri, [applyPath]/[path]
     *
     * @return 请求的Uri
     */
    @Override
    protected String getResourceUri() {
        String path = getPath();
        // An empty path is only logged, not rejected; the host is still returned with the path
        // appended.
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return ComponentHostManager.getManager().getResourceUriApply() + path;
    }
}
