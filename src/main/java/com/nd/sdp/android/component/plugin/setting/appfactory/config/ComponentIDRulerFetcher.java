/*
 * Wraps another IPluginInfoFetcher and fills in a default plugin name when the wrapped result has
 * none.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.config;

import android.text.TextUtils;

import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginInfo;

public class ComponentIDRulerFetcher implements IPluginInfoFetcher {

    private IPluginInfoFetcher mFallback;

    public ComponentIDRulerFetcher(IPluginInfoFetcher fallback) {
        mFallback = fallback;
    }

    @Override
    public PluginInfo fetch(String componentId) throws FetchException {
        PluginInfo pluginInfo =  mFallback.fetch(componentId);
        // A null or empty name becomes the id plus ".app", so "com.x" gives "com.x.app";
        // exceptions from the wrapped fetcher pass through unchanged.
        if (TextUtils.isEmpty(pluginInfo.pluginName)) {
            pluginInfo.pluginName = componentId + ".app";
        }
        return pluginInfo;
    }
}
