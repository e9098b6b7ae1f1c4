/*
 * Builds request URLs from the app's environment configuration: one for a component's update check
 * and one for the dynamic lite-app list. It also supplies the package name, an installed package's
 * version code and the test for the container's own id. Each URL builder reads the support_cdn
 * flag first. When the flag parses as true, it uses the CDN host key and a template without
 * userId; otherwise it uses the plain host key and a template with userId. An empty host makes the
 * builder return null.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

public class LightUpdateParamsUtils {

    //服务端数据更新地址
    private static final String UPDATE_SERVER_URL = "%s/v0.1/app/%s/android/%d/coms?userId=%d";

    /**
     * Holds the same key as DYNAMIC_LITE_APP_HOST_KEY, and the two CDN keys also match, so both
     * URL kinds share one host setting per mode.
     */
    private static final String LITE_APP_HOST_KEY = "lite_app_host";
    private static final String UPDATE_CDN_SERVER_URL = "%s/v0.1/app/%s/android/%d/coms";
    private static final String LITE_APP_HOST_CDN_KEY = "lite_app_host_cdn";
    private static final String SUPPORT_CDN = "support_cdn";

    private static final String TAG = LightUpdateParamsUtils.class.getSimpleName();

    //动态更新轻应用列表Provider名字
    public static final String DYNAMIC_LIGHT_APP_PROVIDER_NAME = "com.nd.light.app.ProviderList";
    public static final String DYNAMIC_LIGHT_APP_PROVIDER_FILTER = "com.nd.light.app.ProviderList.filterlist";

    //动态更新轻应用列表服务端请求地址
    private static final String DYNAMIC_LITE_APP_HOST_KEY = "lite_app_host";
    private static final String DYNAMIC_LIGHT_APP_SERVER_URL = "%s/v0.1/dynamic_lite_apps/apps/%s/platforms/android?userId=%s&accept_language=%s";
    //动态更新轻应用列表服务端请求地址(cdn)
    private static final String DYNAMIC_LITE_APP_HOST_CDN_KEY = "lite_app_host_cdn";
    private static final String DYNAMIC_LIGHT_APP_CDN_SERVER_URL = "%s/v0.1/dynamic_lite_apps/apps/%s/platforms/android?accept_language=%s";

    /**
     * 获取更新服务地址
     */
    public static String getLightAppServerUrl(String componentId, int appType,long uid){
        //cdn服务地址
        String Url = null;
        // Boolean.parseBoolean gives true only for the text true in any letter case, so a missing
        // or other value selects the non-CDN branch.
        boolean supportCdn = Boolean.parseBoolean(AppFactory.instance().getEnvironment(SUPPORT_CDN));


        if (supportCdn) {
            String serverUrl = AppFactory.instance().getConfigManager().getEnvironment(LITE_APP_HOST_CDN_KEY);
            if(TextUtils.isEmpty(serverUrl)){
                return null;
            }
            Url = String.format(UPDATE_CDN_SERVER_URL, serverUrl, componentId, appType);

        }else{

            String serverUrl = AppFactory.instance().getConfigManager().getEnvironment(LITE_APP_HOST_KEY);
            if(TextUtils.isEmpty(serverUrl)){
                return null;
            }
            // Example: host H, componentId im, appType 2, uid 7 gives
            // H/v0.1/app/im/android/2/coms?userId=7; the CDN branch would give the same text
            // without the query.
            Url = String.format(UPDATE_SERVER_URL, serverUrl,
                    componentId,
                    appType,uid);
        }

        return Url;
    }

    //<editor-fold desc="动态更新轻应用列表">

    /**
     * 获取更新服务地址
     */
    public static String getDynamicLightAppServerUrl() {
        String packageName = LightUpdateParamsUtils.getPackageName();
        final long uid = AppFactory.instance().getUid();
        String language = ProtocolUtils.getLocalConfig();
        if (TextUtils.isEmpty(language)){
            // Falls back to zh-CN when the local config gives no language, so accept_language is
            // never empty.
            language = "zh-CN";
        }

        //cdn服务地址
        String Url = null;
        boolean supportCdn = Boolean.parseBoolean(AppFactory.instance().getEnvironment(SUPPORT_CDN));
        if (supportCdn) {
            String serverUrl = AppFactory.instance().getConfigManager().getEnvironment(DYNAMIC_LITE_APP_HOST_CDN_KEY);
            if(TextUtils.isEmpty(serverUrl)){
                return null;
            }
            Url = String.format(DYNAMIC_LIGHT_APP_CDN_SERVER_URL, serverUrl,
                    packageName, language);
        } else {
            String serverUrl = AppFactory.instance().getConfigManager().getEnvironment(DYNAMIC_LITE_APP_HOST_KEY);
            if(TextUtils.isEmpty(serverUrl)){
                return null;
            }
            // uid is formatted through %s. Example: host H, package p, uid 7, language zh-CN gives
            // H/v0.1/dynamic_lite_apps/apps/p/platforms/android?userId=7&accept_language=zh-CN.
            Url = String.format(DYNAMIC_LIGHT_APP_SERVER_URL, serverUrl,
                    packageName,
                    uid, language);
        }

        return Url;
    }
    //</editor-fold>

    public static String getPackageName() {
        return AppFactory.instance().getIApfApplication().getApplicationContext().getPackageName();
    }

    /**
     * Returns 0 when the package is not installed; the NameNotFoundException is logged rather than
     * thrown.
     */
    public static int getVersionCode(String packageName) {
        int versionCode = 0;
        try {
            versionCode = AppFactory.instance().getIApfApplication().getApplicationContext().getPackageManager()
                    .getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getVersionCode Exception :" + e.getMessage());
        }
        return versionCode;
    }

    //是否是容器自己
    public static boolean isLiteApp(String componentId){
        if(TextUtils.isEmpty(componentId)){
            return false;
        }
        // Only the exact id liteapp counts as the container itself, and null or empty ids give
        // false. Callers return early on true.
        if(componentId.equals("liteapp")){
            Logger.w(TAG, "componentId 非轻应用组件，无须检测componentId= " + componentId);
            return true;
        }

        return false;
    }

}
