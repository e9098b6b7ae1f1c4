/*
 * Base for the exhibit DAOs: it keeps each subclass's getPath but roots the request URI at
 * ComponentHostManager's product resource URI.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import android.util.Log;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;

public abstract class ProductionBasicRestDao<T> extends BasicRestDao<T> {
    private static final String TAG = ProductionBasicRestDao.class.getSimpleName();

    @Override
    protected String getResourceUri() {
        String path = getPath();

        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (! path.startsWith("/")) {
            path = "/" + path;
        }

        StringBuilder sb = new StringBuilder(ComponentHostManager.getManager().getResourceProductUri());
        sb.append(path);
        return sb.toString();
    }
}
