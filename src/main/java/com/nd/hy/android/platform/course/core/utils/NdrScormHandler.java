package com.nd.hy.android.platform.course.core.utils;

/**
 * The SCORM step of a URL resource's address before the player shows it. The first commit gives no rule for it, so
 * an address goes on as it came.
 */
public class NdrScormHandler {

    public static String replaceScorm(String url) {
        return url;
    }
}
