/*
 * Wraps an NDPluginInfo as a task named after that plugin, with override set and needLoad cleared.
 * PluginLoadCore therefore always takes an engine from the provider, even for an installed plugin,
 * and skips loading afterwards.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.bean;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.capability.IPluginLoadedCallback;

public class PreloadTask extends Task {

    public NDPluginInfo ndPluginInfo;

    public PreloadTask(NDPluginInfo ndPluginInfo) {
        super(ndPluginInfo.getName(), true, emptyCallback(), false);
        this.ndPluginInfo = ndPluginInfo;
    }

    /**
     * Each call builds a new callback whose three methods do nothing.
     */
    private static IPluginLoadedCallback emptyCallback() {
        return new IPluginLoadedCallback() {
            @Override
            public void onPluginLoadedComplete() {
            }

            @Override
            public void onBackgroundPluginLoaded() {
            }

            @Override
            public void onPluginLoadedFailed() {
            }
        };
    }

}
