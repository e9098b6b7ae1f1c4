// Stand-in for the maker's backpack SDK (not served by any registry): the backpack server's base URL, which the lottery
// component sets from its backpack_url setting; unset, it is the backpack SDK component's setting pack_url (that
// component is not in the first commit, so the SDK reads its setting itself).
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public final class BackpackSdkConfig {
    public static String serverUrl = "";

    private BackpackSdkConfig() {
    }

    public static void setEnvironment(String url) {
        serverUrl = url;
    }

    public static String getEnvironmentUrl() {
        if (serverUrl == null || serverUrl.isEmpty()) {
            IConfigManager manager = AppFactory.instance().getConfigManager();
            IConfigBean bean = manager == null ? null : manager.getServiceBean("com.nd.social.backpack-sdk");
            serverUrl = bean == null ? "" : bean.getProperty("pack_url", "");
        }
        return serverUrl;
    }
}
