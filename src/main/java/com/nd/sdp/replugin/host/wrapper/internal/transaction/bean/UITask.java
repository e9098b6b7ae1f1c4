/*
 * Task for a plugin requested with a description. Override is cleared and needLoad set, so an
 * installed plugin takes the local engine and is then loaded.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.bean;

import com.nd.sdp.replugin.host.wrapper.capability.IPluginLoadedCallback;

public class UITask extends Task {

    public String plgDesc;
    public boolean disableDownloadHint;

    public UITask(String pluginName, String plgDesc, IPluginLoadedCallback callback) {
        super(pluginName, false, callback,true);
        this.plgDesc = plgDesc;
    }

}
