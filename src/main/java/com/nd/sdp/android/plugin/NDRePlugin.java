package com.nd.sdp.android.plugin;

import com.nd.sdp.android.plugin.capability.INDReplugin;
import com.nd.sdp.android.plugin.capability.IPluginInfoRegister;
import com.nd.sdp.android.plugin.impl.DefaultNDRePlugin;
import com.nd.sdp.android.plugin.pinfo.IPluginInfoProvider;

/**
 * The plugin SDK's entry: the host hands it its plugin launcher and info register, and the plugin
 * settings hand it the provider of the configured plugin infos. Until the host sets its launcher,
 * the default one starts activities directly.
 */
public final class NDRePlugin {
    private static volatile INDReplugin sImpl = new DefaultNDRePlugin();
    private static volatile IPluginInfoRegister sPluginInfoRegister;
    private static volatile IPluginInfoProvider sPluginInfoProvider;

    private NDRePlugin() {
    }

    public static void setINDRePluginImpl(INDReplugin impl) {
        sImpl = impl;
    }

    public static INDReplugin getINDRePluginImpl() {
        return sImpl;
    }

    public static void setPluginInfoRegister(IPluginInfoRegister register) {
        sPluginInfoRegister = register;
    }

    public static IPluginInfoRegister getPluginInfoRegister() {
        return sPluginInfoRegister;
    }

    public static void initPluginInfoProvider(IPluginInfoProvider provider) {
        sPluginInfoProvider = provider;
    }

    public static IPluginInfoProvider getPluginInfoProvider() {
        return sPluginInfoProvider;
    }
}
