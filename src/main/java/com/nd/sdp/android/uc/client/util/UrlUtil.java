package com.nd.sdp.android.uc.client.util;

import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * The hosts of the basic platform: the account service's gateway that the uc component's settings name. Requests to
 * them ask for the platform's own JSON ("application/sdp+json").
 */
public class UrlUtil {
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
