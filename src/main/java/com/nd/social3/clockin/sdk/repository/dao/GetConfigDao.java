/*
 * Fetches the merged social-sign configuration by POSTing with no body to a path on the config
 * host, not the usual resource host. It exposes the socialSignUrl field of the reply.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.ComponentHostManager;

import java.util.Map;

public class GetConfigDao extends BasicRestDao<GetConfigDao.Result> {

    @Override
    protected String getPath() {
        return "/app/social_sign/config/merge";
    }

    @Override
    protected String getResourceUri() {
        // Same slash handling as BasicRestDao, but the prefix comes from getResourceUriConfig, so
        // this DAO targets a different base URI from the other REST DAOs.
        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }
        StringBuilder builder = new StringBuilder()
                .append(ComponentHostManager.getManager().getResourceUriConfig())
                .append(path);
        return builder.toString();
    }

    public Result getConfig(String bizContext) throws DaoException {
        Map<String, Object> headerParams = getOptions(bizContext);

        // Body and path-parameter map are both null because this path has no placeholders; only
        // the biz-context options go along.
        return super.post(getResourceUri(), null, null, Result.class, headerParams);
    }

    public static class Result {
        @JsonProperty("socialSignUrl")
        public String socialSignUrl;
    }
}
