package com.nd.sdp.android.uc.client.util;

import java.util.Locale;

/** The HTTP method in the form that the MAC signature takes (GET, POST…). */
public class UcMethodConverter {
    public static String convertToUcMethod(String method) {
        return method == null ? "GET" : method.toUpperCase(Locale.ROOT);
    }
}
