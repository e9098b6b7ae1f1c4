package com.nd.smartcan.frame.smtDao;

import android.net.Uri;

import com.nd.android.smartcan.network.NetworkOptions;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.net.URI;

/** Helpers of the DAO chain: headers, cookies, URL encoding and the optional DNS rewrite of addresses. */
public final class DaoUtils {
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    private DaoUtils() {
    }

    /** A copy of the request's headers. */
    public static DaoHeader.Builder getBuilder(DaoRequest request) {
        return request.headers().newBuilder();
    }

    /** The request's headers with the defaults that it lacks: Accept and Accept-Language. */
    public static DaoHeader.Builder getNewHeader(DaoRequest request, IDaoInterceptor.IDaoChain chain) {
        DaoHeader.Builder builder = getBuilder(request);
        if (builder.get("Accept") == null) {
            builder.add("Accept", "application/json");
        }
        if (builder.get("Accept-Language") == null) {
            builder.add("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
        }
        return builder;
    }

    /** Drops the Authorization header when the settings say _maf_no_authorization=true. */
    public static void checkCleanAuth(DaoHeader extendInfo, DaoHeader.Builder header) {
        if (extendInfo != null && "true".equalsIgnoreCase(extendInfo.get("_maf_no_authorization"))) {
            header.removeAll("Authorization");
        }
    }

    public static String httpUrlEncode(String url) {
        return url == null ? null : Uri.encode(url, ALLOWED_URI_CHARS);
    }

    /**
     * The address that the request goes to: the one that NetworkOptions' converter gives (the host then goes in the
     * Host header), or the address itself when no converter is set.
     */
    public static String getAfterDnsString(DaoHeader.Builder headers, DaoHeader extendInfo, String url) {
        NetworkOptions.IUrlConverter converter = NetworkOptions.getUrlConverter();
        if (converter == null || url == null) {
            return url;
        }
        String converted = converter.convertUrl(url);
        if (converted == null || converted.equals(url)) {
            return url;
        }
        headers.set("Host", URI.create(url).getAuthority());
        return converted;
    }

    /** Adds name=value to the Cookie header. */
    public static void addNewCookie(DaoHeader.Builder header, String name, String value) {
        String cookie = header.get("Cookie");
        String pair = name + "=" + value;
        header.set("Cookie", cookie == null || cookie.isEmpty() ? pair : cookie + "; " + pair);
    }
}
