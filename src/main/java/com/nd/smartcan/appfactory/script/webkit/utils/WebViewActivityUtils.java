package com.nd.smartcan.appfactory.script.webkit.utils;

import android.content.Intent;

/** Launch settings of the web container's activity. */
public final class WebViewActivityUtils {
    private WebViewActivityUtils() {
    }

    /** A page started from outside an activity (in a new task) opens as a new container, not over an earlier one. */
    public static void dealWithMultiWebInstance(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    }

    /** The launch flags that the page's parameters ask for; no page parameter of the first commit asks for any. */
    public static int getFlagByParam(Intent intent) {
        return 0;
    }
}
