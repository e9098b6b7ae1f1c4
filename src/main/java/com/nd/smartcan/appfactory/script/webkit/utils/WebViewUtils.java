package com.nd.smartcan.appfactory.script.webkit.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** Helpers of the web container: its start extras, the WebView core, asset pages and component ids. */
public final class WebViewUtils {
    /** The extra that holds the address of the page to show. */
    public static final String EXTRA_PAGE_URL = "apf_web_page_url";

    private WebViewUtils() {
    }

    /** Puts the page's address, and each of its parameters, in the intent that starts the web container. */
    public static void setStartIntentExtra(Context context, PageUri uri, Intent intent) {
        intent.putExtra(EXTRA_PAGE_URL, uri.getPageUrl());
        for (Map.Entry<String, String> param : uri.getParam().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
    }

    /** Whether the X5 core is known to crash on that device model; the first commit names no such model. */
    public static boolean isCrushWhenInitX5(String model) {
        return false;
    }

    /** Whether the app carries the X5 WebView core. */
    public static boolean canUseX5() {
        try {
            Class.forName("com.tencent.smtt.sdk.QbSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isAssetFile(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** The namespace of a component id: all before its last dot. */
    public static String getNameSpaceByComId(String componentId) {
        int dot = componentId.lastIndexOf('.');
        return dot < 0 ? "" : componentId.substring(0, dot);
    }

    /** The name of a component id: all after its last dot. */
    public static String getNameByComId(String componentId) {
        return componentId.substring(componentId.lastIndexOf('.') + 1);
    }
}
