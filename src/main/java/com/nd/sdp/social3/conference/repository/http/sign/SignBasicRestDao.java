/*
 * Base for the clock DAOs that sends their requests to the sign resource host. getResourceUri adds
 * a missing leading slash, so 'clock/x' becomes '/clock/x', then joins the path to the sign base
 * URI; an empty path is only logged.
 */
package com.nd.sdp.social3.conference.repository.http.sign;

import android.util.Log;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;

public abstract class SignBasicRestDao<T> extends BasicRestDao<T> {
    private static final String TAG = "SignBasicRestDao";

    @Override
    protected String getResourceUri() {

        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }
        return ComponentHostManager.getManager().getResourceSignUri() + path;
    }
}
