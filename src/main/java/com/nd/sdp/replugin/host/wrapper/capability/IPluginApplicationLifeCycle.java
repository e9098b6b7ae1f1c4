package com.nd.sdp.replugin.host.wrapper.capability;

import android.app.Application;

/**
 * The app's hook into the plugin host's start: named by the manifest meta-data
 * PLUGIN_APPLICATION_LIFECYCLE_CLASS and created by reflection.
 */
public interface IPluginApplicationLifeCycle {
    void attachBaseContext(Application application);

    void onCreate();
}
