/*
 * Resolves display resources for language types: a translated label and an icon, both looked up by
 * resource name, plus the fixed strings and icon for the "default" entry. A single instance is
 * created lazily by getInstance. It captures the application context and copies the app's
 * supported-language map once, at construction, so later changes to that map are not seen. Type
 * lookups normalize the type into a resource name and return null or 0 when no resource matches.
 * The "default" type is routed to dedicated methods instead.
 */
package com.nd.setting.module.lanuage.helper;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.sdp.nd.social.settingui.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 语言帮助类
 */
public class LanguageHelper {

    private static final String DRAWABLE_PREFIX = "setting_language_icon_";
    private static final String TRANSLATE_PREFIX = "setting_lang_translate_";

    /**
     * 系统默认语言对应的type
     */
    public static final String DEFAULT_TYPE = "default";

    private Context mContext;
    /**
     * Maps supported language types (keys) to descriptions; filled only in the constructor and
     * read only by isExist.
     */
    private HashMap<String, String> mLanguageTypes = new HashMap<>();

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds INSTANCE, only on the
     * first getInstance call, and class initialization is thread-safe.
     */
    private static class SingletonHolder {
        public static final LanguageHelper INSTANCE = new LanguageHelper();
    }

    public static LanguageHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LanguageHelper() {
        mContext = AppFactory.instance().getApplicationContext();

        JSONObject languages = AppFactory.instance().getAppSupportedLanguages();
        if (languages != null) {
            Iterator<String> iterator = languages.keys();


            while (iterator.hasNext()) {
                String type = iterator.next();
                String des = languages.optString(type);
                mLanguageTypes.put(type, des);
            }
        }
    }

    public String getTranslateStrWithType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        if (type.equals(DEFAULT_TYPE)) {
            return getDefaultTypeTranslateStr();
        }

        try {
            // Lowercases the type and swaps hyphens for underscores to form a valid resource name,
            // e.g. "zh-CN" becomes "zh_cn" and the lookup is setting_lang_translate_zh_cn.
            type = type.toLowerCase(Locale.ROOT).replace("-", "_");
            // getIdentifier returns 0 when no such string exists, and getString(0) then throws
            // Resources.NotFoundException, which the catch turns into null.
            return mContext.getResources().getString(
                    mContext.getResources().getIdentifier(TRANSLATE_PREFIX + type, "string", mContext.getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }

    public int getDrawableIdWithType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }

        if (type.equals(DEFAULT_TYPE)) {
            return getDefaultTypeDrawableId();
        }

        try {
            type = type.toLowerCase(Locale.ROOT).replace("-", "_");
            // Returns 0 directly when no drawable with this name exists; callers treat 0 as no
            // icon.
            return mContext.getResources().getIdentifier(DRAWABLE_PREFIX + type, "drawable", mContext.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getDefaultTypeDes() {
        return mContext.getResources().getString(R.string.setting_lang_description_default);
    }

    /**
     * 系统默认语言的翻译
     */
    public String getDefaultTypeTranslateStr() {
        return mContext.getResources().getString(R.string.setting_lang_translate_default);
    }

    /**
     * 获取系统默认语言对应的图标，不在支持列表中时使用 en 的图标
     */
    public int getDefaultTypeDrawableId() {
        // This is the configured language for "default"; if it is empty or not a supported type,
        // the "en" icon is used, e.g. a configured "fr" missing from the map yields
        // setting_language_icon_en.
        String defaultLanguage = getSystemDefaultLanguage();
        if (!isExist(defaultLanguage)) {
            defaultLanguage = "en";
        }
        return getDrawableIdWithType(defaultLanguage);
    }

    /**
     * 获取配置中 default 对应的语言
     */
    private String getSystemDefaultLanguage() {
        return ConfigUtils.getEnableLanguageName("default");
    }

    /**
     * 获取系统当前的语言。
     * 格式为：language（-country）
     */
    private String getSystemCurLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        String language = locale.getLanguage();
        String country = locale.getCountry();

        StringBuilder sb = new StringBuilder(language);
        if (!TextUtils.isEmpty(country)) {
            sb.append("-").append(country);
        }

        return sb.toString();
    }

    /**
     * True only for a non-empty type that was a key in the supported-language map at construction.
     */
    private boolean isExist(String str) {
        return !TextUtils.isEmpty(str) && mLanguageTypes.containsKey(str);
    }
}
