package com.nd.hy.android.sdp.qa.view.utils;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Web addresses in a text: the pattern that finds them and the address that a link opens.
 */
public final class UrlUtils {

    /** A web address, with or without its scheme ("www.example.com/a", "https://example.com"). */
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    private UrlUtils() {
    }

    /** The address with a scheme: one without gets "http://". */
    public static String makeUrl(String url) {
        if (url.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
            return url;
        }
        return "http://" + url;
    }
}
