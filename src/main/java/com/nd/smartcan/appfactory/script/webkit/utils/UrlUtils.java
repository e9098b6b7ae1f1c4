package com.nd.smartcan.appfactory.script.webkit.utils;

/**
 * Parts of a web page's address.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * The path of an address after its host, without query and fragment:
     * "local://com.x/index.html#!/detail?a=1" gives "index.html".
     */
    public static String getUrlPath(String url) {
        if (url == null) {
            return null;
        }
        String rest = url.contains("://") ? url.substring(url.indexOf("://") + 3) : url;
        for (char end : new char[]{'?', '#'}) {
            int i = rest.indexOf(end);
            if (i >= 0) {
                rest = rest.substring(0, i);
            }
        }
        int slash = rest.indexOf('/');
        return slash < 0 ? "" : rest.substring(slash + 1);
    }

    /** Whether the address names an HTML file. */
    public static boolean isHtmlUrl(String url) {
        String path = getUrlPath(url);
        return path != null && (path.endsWith(".html") || path.endsWith(".htm"));
    }
}
