/*
 * Returns the device configuration's locale as a language tag such as zh-CN, and falls back to the
 * bare code zh when the context is null or the tag is empty.
 */
package com.nd.hy.elearnig.certificate.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public final class AppConfig {

    public static synchronized String getAppLang(Context context) {
        if (context != null) {
            String langTag = context.getResources().getConfiguration().locale.toLanguageTag();
            if (!TextUtils.isEmpty(langTag)) {
                return langTag;
            }
        }
        return Locale.CHINA.getLanguage();
    }
}
