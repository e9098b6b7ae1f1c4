/*
 * Asks the portal service gateway for this app's default web domain. getWebHost fills the app id
 * path value and adds a Dispatch-Environment header when a portal header is configured. It then
 * appends the business type from the named context as a query parameter, sends a GET that returns
 * raw text, and reads default_domain from the JSON reply.
 */
package com.nd.sdp.social3.conference.repository.http.protal;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.repository.http.dao.BasicCacheDao;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Portal服务网关接口
 */
public class GetPortalWebHostDao extends BasicCacheDao<String> {
    private static final String TAG = "GetPortalServiceGateway";

    /**
     * 获取web接口域名
     */
    public String getWebHost(String bizContextName) throws DaoException {
        Map pathParam = new HashMap();
        // The key matches the ${sdp-app-id} placeholder in getPath, and an unset app id gives an
        // empty string.
        pathParam.put("sdp-app-id", AppFactory.instance().getEnvironment("appid", ""));

        Map optional = getOptions(bizContextName);
        String portalHeader = ComponentHostManager.getManager().getPortalHeader();
        if(!TextUtils.isEmpty(portalHeader)) {
            // getOptions may give no map for this context, so one is made before the header option
            // is added.
            if(optional == null) {
                optional = new HashMap();
            }

            JSONObject headerObj = new JSONObject();
            try {
                headerObj.put("Dispatch-Environment", portalHeader);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            optional.put("_maf_header", headerObj);
        }

        String url = getResourceUri();

        String bizType = getSdpBizType(bizContextName);
        if(!TextUtils.isEmpty(bizType)) {
            // The type is joined with '?' because the path has no query string of its own, so type
            // x gives .../actions/query?sdp-biz-type=x.
            url += "?sdp-biz-type=" + bizType;
        }

        String result = get(url, pathParam, String.class, optional);

        // Empty text, text that is not a JSON object, and a reply without default_domain all end
        // in an empty string, since optString defaults to one.
        if(!TextUtils.isEmpty(result)){
            JSONObject resultObj = null;
            try {
                resultObj = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(resultObj != null) {
                return resultObj.optString("default_domain");
            }
        }

        return "";
    }

    /**
     * Returns null when the name is empty or no context is registered under it, which leaves the
     * biz-type parameter off the URL.
     */
    private String getSdpBizType(String bizContextName) {
        if(!TextUtils.isEmpty(bizContextName)) {
            IBizContext bizContext = BizContextManager.getInstance().getBizContext(bizContextName);
            if(bizContext != null) {
                return bizContext.getValue("sdp-biz-type");
            }
        }

        return null;
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        return super.newDetailDefine();
    }

    @Override
    protected String getResourceUri() {
        String path = getPath();
        if (TextUtils.isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else {
            // A missing leading slash is added, so 'a/b' becomes '/a/b' before the gateway base is
            // put in front.
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }
        return ComponentHostManager.getManager().getPortalServiceGatewayUri() + path;
    }

    @Override
    protected String getPath() {
        return "/products/${sdp-app-id}/sites/default-domains/actions/query";
    }
}
