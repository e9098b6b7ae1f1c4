/*
 * Builds a request from up to 50 IP addresses and posts it to the core tools service's
 * ip_addresses endpoint, parsing the reply as QueryLocationResult.
 */
package com.nd.android.coresdk.business.ip;

import com.nd.android.coresdk.common.environmentConfig.CoreToolsUrlConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

import java.util.ArrayList;

public class QueryLocationDao  {
    private QueryLocationRequest request;

    public QueryLocationDao(ArrayList<String> ipAddress) {
        request = new QueryLocationRequest();
        ArrayList<String> availableList = new ArrayList<>();
        // Over 50 entries are cut to the first 50, so a list of 120 sends only indices 0 through
        // 49. Otherwise the caller's list itself, which may be null, is used.
        if (ipAddress != null && ipAddress.size() > 50) {
            availableList.addAll(ipAddress.subList(0, 50));
        } else {
            availableList = ipAddress;
        }
        request.setIpAddress(availableList);
    }

    /**
     * Blocks on the HTTP call and throws ProxyException when it fails, so it should be called off
     * the main thread.
     */
    public QueryLocationResult get() throws ProxyException {
        return HttpDaoProxyFactory.createProxy().post(getResourceUri(), request, null, QueryLocationResult.class);
    }
    protected String getResourceUri() {
        return CoreToolsUrlConfig.getCoreToolsUrl() + "/api/ip_addresses";
    }
}
