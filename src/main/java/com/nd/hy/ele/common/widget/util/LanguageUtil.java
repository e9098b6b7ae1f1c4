package com.nd.hy.ele.common.widget.util;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Locale;

/**
 * The app's language as the e-learning pages send it to their servers:
 * the language that the app's requests accept, as "zh-CN", else the device's.
 */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    public static String getAppLang() {
        String language = ClientResourceUtils.getAppMafAcceptLanguage();
        if (TextUtils.isEmpty(language)) {
            return Locale.getDefault().toLanguageTag();
        }
        return language.replace("_", "-");
    }
}
