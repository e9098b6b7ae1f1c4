/*
 * Chooses the localized text of an emotion package. findLanguage maps the app language code to the
 * package's language tags, with "def" as fallback. getLocalizedName uses that entry's name and
 * falls back to the package's own name.
 */
package com.nd.module_emotionmall.helper;

import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;

/**
 * <p/>
 * 本地化的表情包
 */
public final class PackageLocalizer {
    /**
     * Returns "" for a null package, and when neither a language entry nor the package supplies a
     * non-empty name.
     */
    public final static String getLocalizedName(PackageWrap emoji, String lang) {
        if (emoji == null) {
            return "";
        }
        PackageLanguage packageLanguage = findLanguage(emoji, lang);
        if (packageLanguage != null && !TextUtils.isEmpty(packageLanguage.getName())) {
            return packageLanguage.getName();
        } else {
            if (TextUtils.isEmpty(emoji.getPkgName())) {
                return "";
            } else {
                return emoji.getPkgName();
            }
        }
    }

    public static PackageLanguage findLanguage(PackageWrap emoji, String lang) {
        if (emoji == null || emoji.getLanguages() == null || emoji.getLanguages().isEmpty()) {
            return null;
        }
        // Mapping, ignoring case: "zh" gives "cn" and "zh-tw" gives "tw". Anything else, including
        // null, gives "en", so "fr" looks for "en".
        lang = "zh".equalsIgnoreCase(lang) ? "cn" : ("zh-tw".equalsIgnoreCase(lang) ? "tw" : "en");
        PackageLanguage defaultLang = null;
        PackageLanguage find = null;
        // The loop stops at the first exact match. Without a match, the last "def" entry seen is
        // returned, or null if there is none.
        for (PackageLanguage packageLanguage : emoji.getLanguages()) {
            if ("def".equals(packageLanguage.getLanguage())) {
                defaultLang = packageLanguage;
            }
            if (packageLanguage.getLanguage().equals(lang)) {
                find = packageLanguage;
                break;
            }
        }
        return find == null ? defaultLang : find;
    }
}
