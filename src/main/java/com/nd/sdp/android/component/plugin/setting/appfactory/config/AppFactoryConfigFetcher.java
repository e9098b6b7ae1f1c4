/*
 * Builds a PluginInfo for a component from the app factory's config. The component's config bean
 * must exist and must carry a non-empty PLUGIN_DESC, or FetchException is thrown.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.config;

import android.text.TextUtils;

import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public class AppFactoryConfigFetcher implements IPluginInfoFetcher {

    private static final String KEY_PLUGIN_DESC = "PLUGIN_DESC";

    @Override
    public PluginInfo fetch(String componentId) throws FetchException {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId, false);
        if (configBean == null) {
            throw new FetchException("Fetch config error from componentId: " + componentId);
        }

        String desc = configBean.getProperty(KEY_PLUGIN_DESC, null);
        // Null and empty descriptions are both rejected.
        if (TextUtils.isEmpty(desc)) {
            throw new FetchException(new IllegalArgumentException("PLUGIN_DESC not config" + componentId));
        }
        String name = fixPluginName(componentId);
        return new PluginInfo(name, desc);
    }

    private String fixPluginName(String componentId) {
        // replaceAll takes a regex, but a lone hyphen matches literally, so "im-chat-ui" becomes
        // "im_chat_ui".
        return componentId.replaceAll("-", "_");
    }
}
