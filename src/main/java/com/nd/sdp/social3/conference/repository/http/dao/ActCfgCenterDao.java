/*
 * Fetches the merged activity configuration for one business component from the config-center host
 * instead of the default resource host. getActCenterConfig builds the path values, a request body
 * limited to the Android platform and the business-context options, then posts through the base
 * REST call. getResourceUri is overridden only to swap the host prefix.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import android.util.Log;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动配置中心
 */
public class ActCfgCenterDao extends BasicRestDao<String> {
    private static final String TAG = "ActCfgCenterDao";

    /**
     * The bizComponent value fills the ${biz_component} segment of the path. The posted body is
     * {"filter_query_conditions": {"platform": "Android"}}. The response is parsed as
     * ActCenterConfig.
     */
    public ActCenterConfig getActCenterConfig(String bizContext, String bizComponent) throws DaoException {
        Map<String, Object> urlParamVal = new HashMap<>();
        urlParamVal.put("biz_component", bizComponent);

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> filter_query_conditions = new HashMap<>();
        filter_query_conditions.put("platform", "Android");
        params.put("filter_query_conditions", filter_query_conditions);

        // A blank bizContext yields null options, so no business context is attached.
        Map<String, Object> options = getOptions(bizContext);
        return post(getResourceUri(), params, urlParamVal, ActCenterConfig.class, options);
    }

    @Override
    protected String getPath() {
        return "/app/${biz_component}/config/merge";
    }

    /**
     * Normalises the path as the base class does, for example "app/x" becomes "/app/x". An empty
     * path is only logged and still appended. Then the config-center URI is used as the prefix.
     */
    protected String getResourceUri() {
        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return ComponentHostManager.getManager().getResourceCfgCenterUri() + path;
    }
}
