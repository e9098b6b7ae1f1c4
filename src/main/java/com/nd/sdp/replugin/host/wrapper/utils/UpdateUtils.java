/*
 * Looks up host-app details through a provider class whose name the host declares in manifest
 * meta-data under PLUGIN_APPFACTORY_INFO_PROVIDER. Each lookup reads that name, instantiates the
 * class reflectively with its no-argument constructor, and calls it only if it implements
 * IAppfactoryInfoProvider. Results fall back to defaults on any failure: the release URL for the
 * update host and 0 for the user id.
 */
package com.nd.sdp.replugin.host.wrapper.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.sdp.android.plugin.capability.IAppfactoryInfoProvider;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;

public class UpdateUtils {

    static final String releaseUpdateUrl = "http://update.example";
    /**
     * Holds the resolved update host. It stays null until getAppfactoryHost gets past the
     * meta-data read once.
     */
    static String appUpdateHost = null;
    /**
     * Holds the provider class name for getCurrentUserUid. An empty value means it has not been
     * read yet or was not found, so it is read again.
     */
    static String injectClass = "";

    static String appEnviorment = null;

    @Deprecated
    public static String getAppfactoryHost() {

        // A cached host short-circuits every later call, including a cached fallback value.
        if (!TextUtils.isEmpty(appUpdateHost)) {
            return appUpdateHost;
        }

        String aimHost = releaseUpdateUrl;
        String wrapperClass = getInjectClass();
        // When no provider class is declared, the release URL is returned without being cached, so
        // the meta-data is read again on the next call.
        if (TextUtils.isEmpty(wrapperClass)) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "PluginAppFactoryProvider not found");
            return aimHost;
        } else {
            try {
                // The class must have a public no-argument constructor, because newInstance uses
                // it.
                Class clazz = Class.forName(wrapperClass);
                Object provider = clazz.newInstance();
                if (provider instanceof IAppfactoryInfoProvider) {
                    aimHost = ((IAppfactoryInfoProvider) provider).getUpdateHost();
                } else {
                    LogX.logError("TAG_REPLUGIN_WRAPPER", "wrapperClass is not instance of IAppfactoryInfoProvider");
                }
            } catch (Exception e) {
                LogX.logError("TAG_REPLUGIN_WRAPPER", "getUpdateHost failed");
                e.printStackTrace();
            } catch (Throwable t) {
                // errors while loading the provider fall back to the release host
            } finally {
                // The finally block caches whatever host was reached. After a failed or
                // non-provider lookup, the release URL sticks for as long as the class stays
                // loaded.
                LogX.logInfo("TAG_REPLUGIN_WRAPPER", "getAppfactoryHost is " + aimHost);
                appUpdateHost = aimHost;
            }

        }

        return aimHost;
    }



    public static long getCurrentUserUid() {
        long uid = 0;
        // Only the class name is cached. A new provider is instantiated and asked for the uid on
        // every call, and 0 is returned when no provider is declared, it does not implement the
        // interface, or the call throws.
        if(TextUtils.isEmpty(injectClass)){
            injectClass = getInjectClass();
        }
        String wrapperClass = injectClass;
        if (TextUtils.isEmpty(wrapperClass)) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "PluginAppFactoryProvider not found");
            return uid;
        } else {
            try {
                Class clazz = Class.forName(wrapperClass);
                Object provider = clazz.newInstance();
                if (provider instanceof IAppfactoryInfoProvider) {
                    uid = ((IAppfactoryInfoProvider) provider).getCurrentUserUid();
                    LogX.logInfo("TAG_REPLUGIN_WRAPPER", "getCurrentUserUid env is " + uid);
                } else {
                    LogX.logError("TAG_REPLUGIN_WRAPPER", "wrapperClass is not instance of IAppfactoryInfoProvider");
                }
            } catch (Exception e) {
                LogX.logError("TAG_REPLUGIN_WRAPPER", "getCurrentUserUid failed");
                e.printStackTrace();
            }

        }

        return uid;
    }


    private static String getInjectClass() {
        String aimClass = null;
        Context context = RepluginWrapper.Instance.getApplicationContext();
        ApplicationInfo appInfo;
        try {
            // Looks up this app's own ApplicationInfo with GET_META_DATA, because the meta-data
            // bundle is filled in only when that flag is passed.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "Get meta-data failed");
            e.printStackTrace();
            return null;
        }

        // Returns null when the lookup fails or there is no meta-data bundle; otherwise it returns
        // whatever getString gives for the key.
        if (appInfo != null && appInfo.metaData != null) {
            aimClass = appInfo.metaData.getString("PLUGIN_APPFACTORY_INFO_PROVIDER");
        } else {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "appinfo is null");
        }

        return aimClass;
    }

}
