/*
 * Supplies host app data to the RePlugin layer from AppFactory's environment and application, and
 * from UCManager's current user. Most of the logic is in getConfigEnvClient. It maps the
 * configured environment code to a download environment name. A saved preference can override that
 * name, but only for codes 1, 5 and 2.
 */
package com.nd.sdp.android.component.plugin.setting;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.component.plugin.setting.view.ChangeDownloadEnvActivity;
import com.nd.sdp.android.plugin.capability.IAppfactoryInfoProvider;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * RePlugin组件需要的主程序的数据
 */
public class PluginAppFactoryProvider implements IAppfactoryInfoProvider {

    private final String SDP_HOST = "http://plugin-portal.example";

    @Override
    public String getConfigStage() {
        return AppFactory.instance().getEnvironment(Constants.CONFIG_STAGE);
    }

    @Override
    public String getConfigEnvClient() {
        // If no env code is configured, the result is "release" and the saved preference is never
        // read.
        String configEnv = AppFactory.instance().getEnvironment(Constants.CONFIG_ENV);
        if (TextUtils.isEmpty(configEnv)) {
            return "release";
        }

        Context ctx = AppFactory.instance().getIApfApplication().getApplicationContext();
        String env = ChangeDownloadEnvActivity.getEnvPreference(ctx);
        // Example: code "5" with saved "test" returns "test". Code "5" with saved "host", or with
        // nothing saved, returns "preproduction". Code "3" returns "release" whatever is saved.
        if (TextUtils.isEmpty(env) || env.equals("host") || (!"1".equals(configEnv) && !"5".equals(configEnv) && !"2".equals(configEnv))) {
            switch (configEnv) {
                case "1": {
                    return "dev";
                }
                case "5": {
                    return "preproduction";
                }
                case "2": {
                    return "test";
                }
                default: {
                    return "release";
                }
            }
        }
        return env;
    }

    @Override
    public long getCurrentUserUid() {
        long currentUserId = UCManager.getInstance().getCurrentUserId();
        return currentUserId;
    }

    @Override
    public String getUpdateHost() {
        return SDP_HOST;
    }

    @Override
    public String getAppLanguage() {
        return AppFactory.instance().getIApfApplication().getAppLanguage();
    }
}
