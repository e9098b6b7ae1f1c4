package com.nd.sdp.replugin.host.wrapper;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.nd.sdp.android.plugin.capability.IAppfactoryInfoProvider;

import org.robolectric.Shadows;

/**
 * The app's info for the plugin host in tests: the update host is a loopback server. The manifest meta-data
 * PLUGIN_APPFACTORY_INFO_PROVIDER names this class, as it names the app's provider.
 */
public class LoopbackAppInfo implements IAppfactoryInfoProvider {
    static String sUpdateHost;

    /** Points the plugin host of that app at the server. */
    public static void install(Application app, String updateHost) throws Exception {
        sUpdateHost = updateHost;
        ApplicationInfo info = Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("PLUGIN_APPFACTORY_INFO_PROVIDER", LoopbackAppInfo.class.getName());
    }

    @Override
    public String getConfigStage() {
        return "";
    }

    @Override
    public String getConfigEnvClient() {
        return "release";
    }

    @Override
    public long getCurrentUserUid() {
        return 20000L;
    }

    @Override
    public String getUpdateHost() {
        return sUpdateHost;
    }

    @Override
    public String getAppLanguage() {
        return "zh-CN";
    }
}
