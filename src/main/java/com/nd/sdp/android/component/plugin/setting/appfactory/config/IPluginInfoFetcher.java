package com.nd.sdp.android.component.plugin.setting.appfactory.config;

import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginInfo;

/**
 * Failures must be thrown as FetchException. ComponentIDRulerFetcher reads the result without a
 * null check.
 */
public interface IPluginInfoFetcher{

    /**
     * Fetch pluginInfo.
     * @param componentId componentId
     * @return pluginInfo
     */
    PluginInfo fetch(String componentId) throws FetchException;
}
