package com.nd.sdp.android.uc.client.util;

import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * The hosts of the basic platform: the account service's gateway that the uc component's settings name. Requests to
 * them ask for the platform's own JSON ("application/sdp+json"); the part of an address that a MAC signature covers.
 */
public class UrlUtil {
    /** The path and query of the address, after its host ("/" when it has none). */
    public static String getResourceId(String authority, String url) {
        int start = authority == null ? -1 : url.indexOf(authority);
        String resource = start < 0 ? url : url.substring(start + authority.length());
        return resource.isEmpty() ? "/" : resource;
    }


    public static Set<String> getBasicPlatformHosts() {
        Set<String> hosts = new HashSet<>();
        String gateway = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component")
                .getProperty("UCNewVersionBaseUrl", "");
        String host = Uri.parse(gateway).getHost();
        if (host != null) {
            hosts.add(host);
        }
        return hosts;
    }
}
