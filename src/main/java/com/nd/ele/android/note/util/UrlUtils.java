package com.nd.ele.android.note.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Finds web addresses in a text and makes them complete.
 */
public class UrlUtils {
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    /** Adds "http://" to an address that names no scheme. */
    public static String makeUrl(String url) {
        if (url == null) {
            return null;
        }
        return url.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? url : "http://" + url;
    }
}
