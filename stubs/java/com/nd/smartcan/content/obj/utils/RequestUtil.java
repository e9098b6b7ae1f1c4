// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: what each request tells the service of the app
// that sends it.
package com.nd.smartcan.content.obj.utils;

import com.nd.smartcan.content.base.request.CsRequest;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

public final class RequestUtil {
    private RequestUtil() {
    }

    /** Names the app (its package) in the request's header. */
    public static void addSdpInfo(Map<String, Object> param, CsRequest request) {
        request.addHeader("sdp-app-id", AppContextUtils.getContext().getPackageName());
    }
}
