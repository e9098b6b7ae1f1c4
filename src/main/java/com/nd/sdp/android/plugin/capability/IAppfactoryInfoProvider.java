package com.nd.sdp.android.plugin.capability;

/**
 * What the host app tells the plugin host: the class is named by the manifest meta-data
 * PLUGIN_APPFACTORY_INFO_PROVIDER and created by reflection.
 */
public interface IAppfactoryInfoProvider {
    String getConfigStage();

    String getConfigEnvClient();

    long getCurrentUserUid();

    String getUpdateHost();

    String getAppLanguage();
}
