package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.network.base.MethodBase;

import java.util.Locale;

/**
 * Maps a Retrofit method name to the network stack's method code.
 */
public class MethodMapper {
    public static int getMethodValue(String method) {
        switch (method == null ? "" : method.toUpperCase(Locale.US)) {
            case "GET": return MethodBase.GET;
            case "POST": return MethodBase.POST;
            case "PUT": return MethodBase.PUT;
            case "DELETE": return MethodBase.DELETE;
            case "HEAD": return MethodBase.HEAD;
            case "OPTIONS": return MethodBase.OPTIONS;
            case "TRACE": return MethodBase.TRACE;
            case "PATCH": return MethodBase.PATCH;
            default: return MethodBase.DEPRECATED_GET_OR_POST;
        }
    }
}
