/*
 * Looks up the default web domain of the current app's portal site. getWebHost fills the app id
 * into the path and adds a Dispatch-Environment header when the host manager has one. It appends
 * sdp-biz-type from the biz context as a query parameter, then reads default_domain from the JSON
 * reply. An empty or unparsable reply gives "".
 */
package com.nd.social3.clockin.sdk.repository.dao;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.ComponentHostManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPortalWebHostDao extends BasicCacheDao<String> {

    @Override
    protected String getPath() {
        return "/products/${sdp-app-id}/sites/default-domains/actions/query";
    }

    @Override
    protected String getResourceUri() {
        StringBuilder builder = new StringBuilder()
                .append(ComponentHostManager.getManager().getPortalServiceGatewayUri())
                .append(appendPath());
        return builder.toString();
    }

    public String getWebHost(String bizContext) throws DaoException {
        Map<String, Object> pathParams = new HashMap<>();
        // The app id from the AppFactory environment fills the ${sdp-app-id} placeholder.
        String appId = AppFactory.instance().getEnvironment("appid", "");
        pathParams.put("sdp-app-id", appId);

        String portalDA = ComponentHostManager.getManager().getPortalHeader();
        Map<String, Object> headerParams = getOptions(bizContext);
        // The header object is added under _maf_header only when the portal header is non-empty. A
        // null options map from a blank biz context is replaced by a new map, so the header is
        // still sent.
        if (!TextUtils.isEmpty(portalDA)) {
            if (headerParams == null) {
                headerParams = new HashMap<>();
            }
            JSONObject header = new JSONObject();
            try {
                header.put("Dispatch-Environment", portalDA);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            headerParams.put("_maf_header", header);
        }
        String url = getResourceUri();
        String sdpBizType = getSdpBizType(bizContext);
        // Example: a biz type of "x" gives the resource URI followed by ?sdp-biz-type=x. The value
        // is appended as it is, without encoding.
        if(!TextUtils.isEmpty(sdpBizType)){
            url = url + "?sdp-biz-type="+sdpBizType;
        }
        String result = super.get(url, pathParams, String.class, headerParams);
        // optString gives "" when default_domain is missing. An unparsable reply leaves jsonObject
        // null and falls through to the final "".
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                String webHost = jsonObject.optString("default_domain");
                return webHost;
            }
        }
        return "";
    }

    /**
     * Returns null for a blank context or one the BizContextManager does not know, and then no
     * query parameter is added.
     */
    private String getSdpBizType(String bizContext){
        if(!TextUtils.isEmpty(bizContext)){
            BizContextManager manager =  BizContextManager.getInstance();
            IBizContext bizContext1 = manager.getBizContext(bizContext);
            if(bizContext1 != null){
                return bizContext1.getValue("sdp-biz-type");
            }
        }
        return null;
    }
}
