/*
 * Shared fields of a plugin task: the name, override (skip the local engine for an installed
 * plugin), the callback, and needLoad (load the plugin after its engine finishes).
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.bean;

import com.nd.sdp.replugin.host.wrapper.capability.IPluginLoadedCallback;

public abstract class Task {

    public String pluginName;
    public boolean override;
    public IPluginLoadedCallback callback;
    public boolean needLoad;

    Task(String pluginName, boolean override, IPluginLoadedCallback callback, boolean needLoad){
        this.pluginName = pluginName;
        this.override = override;
        this.callback = callback;
        this.needLoad = needLoad;
    }

}
