/*
 * Applies the app-chosen language to Android contexts on API 24 and later, and reports the
 * language code in use. The app language comes from AppFactory. The literal value default means
 * follow the system: it turns off every locale change here and makes getLangCode fall back to the
 * system language. When a language is set, the SkinManager locale is written into the application
 * context's resources and into a new configuration context for the caller.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.nd.android.skin.loader.SkinManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.Locale;

public class LanguageUtils {

    private static final String TAG = "LanguageUtils";

    /**
     * 设置 application 语言类型，并返回使用应用语言的新 Context。
     *
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Context getNewContextSinceAPI24(Context context) {
        // Every condition must hold, and the app locale must be non-null; otherwise the original
        // context is returned unchanged.
        if (isAppSetLanguage() && context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = SkinManager.getInstance().getAppLocale();
            if (locale != null) {
                // Updates the shared application resources first, so lookups through
                // getApplicationContext match the returned context.
                setApplicationContextLocaleSinceAPI24(context, locale);

                Configuration configuration = context.getResources().getConfiguration();
                configuration.setLocale(locale);
                // createConfigurationContext returns a new context built from this configuration.
                // Callers must use the returned value, because the context passed in is not
                // replaced.
                context = context.createConfigurationContext(configuration);
            }
        }
        return context;
    }

    /**
     * Public entry point that reads the current app locale itself. All guards live in the private
     * overload, so a null locale is ignored there.
     */
    public static void setApplicationContextLocaleSinceAPI24(Context context) {
        Locale locale = SkinManager.getInstance().getAppLocale();
        setApplicationContextLocaleSinceAPI24(context, locale);
    }

    /**
     * 在getApplicationContext 中设置语言类型
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static void setApplicationContextLocaleSinceAPI24(Context context, Locale locale) {
        if (isAppSetLanguage() && context != null && locale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources appResources = context.getApplicationContext().getResources();

            Configuration appConfiguration = appResources.getConfiguration();
            appConfiguration.setLocale(locale);
            // updateConfiguration pushes the changed configuration into the application resources,
            // together with their current display metrics.
            appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());
        }
    }

    private static boolean isAppSetLanguage() {
        String appLanguage = AppFactory.instance().getIApfApplication().getAppLanguage();
        // Any value other than default, including null, counts as the app having set a language.
        return !"default".equals(appLanguage);
    }

    public static String getLangCode() {
        String appLanguage = AppFactory.instance().getIApfApplication().getAppLanguage();
        String nativeLang;
        if (isAppSetLanguage()) {
            nativeLang = appLanguage;
        } else {
            nativeLang = ConfigUtils.getCurrentSystemLanguage(true);
        }

        Log.d(TAG, "appLanguage=" + appLanguage + "; nativeLang=" + nativeLang);
        return nativeLang;
    }

}
