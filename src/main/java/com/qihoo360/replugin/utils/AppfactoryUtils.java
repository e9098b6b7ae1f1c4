/*
 * Turns a language code supplied by an injected class into a Locale. The class name is read once
 * from the application meta-data entry PLUGIN_APPFACTORY_INFO_PROVIDER, and its public no-argument
 * getAppLanguage is called reflectively on a fresh instance on each request. An empty result gives
 * a null Locale, "default" maps to the system locale, and any other code is parsed as a language
 * with an optional country after a hyphen.
 */
package com.qihoo360.replugin.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 使用方法：
 * <meta-data
 * android:name="XXX"
 * android:value="a.b.c" />
 * <p>
 * XXX: PLUGIN_APPFACTORY_INFO_PROVIDER
 * a.b.c: Appfactory 注入到插件中获取配置的类（反射)
 */
public enum AppfactoryUtils {
    instance;

    /**
     * Set once the meta-data lookup has run, so a missing entry stays cached as null and is never
     * read again.
     */
    boolean isInit = false;
    String appFactoryClassName;

    private String getAppfactoryLan(final Context context) {
        if (!isInit) {
            appFactoryClassName = getAppFactoryInjectClass(context);
            isInit = true;
        }
        if (TextUtils.isEmpty(appFactoryClassName)) {
            return "";
        }
        try {
            Class<?> clazz;
            try {
                clazz = Class.forName(appFactoryClassName);
                Method method = clazz.getMethod("getAppLanguage");
                // A new instance is created on every call, so the class needs a public no-argument
                // constructor.
                String localAccurateLanguage = (String) method.invoke(clazz.newInstance());
                return localAccurateLanguage;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 获取appfactory注入到插件中，用来获取语言配置的类名
     */
    private String getAppFactoryInjectClass(final Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != applicationInfo && null != applicationInfo.metaData) {
            return applicationInfo.metaData.getString("PLUGIN_APPFACTORY_INFO_PROVIDER");
        }
        return null;
    }

    public Locale getCurrentLocale(final Context context) {
        final String localAccurateLanguage = getAppfactoryLan(context);
        if (TextUtils.isEmpty(localAccurateLanguage)) {
            return null;
        }
        return getLocale(context, localAccurateLanguage);
    }

    private Locale getLocale(final Context context, String locale) {
        if (locale.equals("default")) {
            Locale sysLocale;
            // From Android N the first entry of the system configuration's locale list is used;
            // earlier versions use the JVM default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sysLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                sysLocale = Locale.getDefault();
            }
            if (!TextUtils.isEmpty(sysLocale.getCountry())) {
                locale = sysLocale.getLanguage() + "-" + sysLocale.getCountry();
            } else {
                locale = sysLocale.getLanguage();
            }
        }
        Locale temp = new Locale(locale);
        // Example: "zh-CN-x" splits into zh, CN and x and becomes Locale("zh", "CN"); "en" keeps
        // the single-argument Locale, as does a code with an empty part on either side of the
        // hyphen.
        if (locale.contains("-")) {
            String[] split = locale.split("-");
            if (split.length > 1) {
                String lan = split[0];
                String cou = split[1];
                if (!TextUtils.isEmpty(lan) && !TextUtils.isEmpty(cou)) {
                    temp = new Locale(lan, cou);
                }
            }
        }
        return temp;
    }
}
