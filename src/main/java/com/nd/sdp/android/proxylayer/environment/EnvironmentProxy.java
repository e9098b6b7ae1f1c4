package com.nd.sdp.android.proxylayer.environment;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Locale;

/**
 * The app's context and language for the IM SDK.
 */
public final class EnvironmentProxy {

    private EnvironmentProxy() {
    }

    public static Context getContext() {
        return AppContextUtils.getContext();
    }

    /**
     * The language of the app's locale, as "zh-CN".
     */
    public static String getLocaleLanguage() {
        Locale locale = getContext() == null ? Locale.getDefault()
                : getContext().getResources().getConfiguration().locale;
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
