// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the service's hosts. Every service is served at
// the content service's address, the "cs_url" setting (as CsManager's download addresses are).
package com.nd.smartcan.content.obj.utils;

public final class HostUtils {
    private HostUtils() {
    }

    /** The API address of the service, ending in "/", for the template of a host (such as ${ContentBaseUrl}). */
    public static String getApiHost(String serviceName, String hostTemplate) {
        String base = System.getProperty("cs_url", "");
        return base.endsWith("/") ? base : base + "/";
    }
}
