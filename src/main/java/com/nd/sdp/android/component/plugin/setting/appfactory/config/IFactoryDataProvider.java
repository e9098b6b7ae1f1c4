package com.nd.sdp.android.component.plugin.setting.appfactory.config;

/**
 * The app's settings that the plugin framework reads.
 */
public interface IFactoryDataProvider {
    boolean optCellularDownloadSwitch();
}
