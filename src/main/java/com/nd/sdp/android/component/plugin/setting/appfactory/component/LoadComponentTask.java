/*
 * Carries the plugin name and component id of one component load, and declares a callback type for
 * a finished load with its plugin info.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginInfo;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class LoadComponentTask {
    public final String mPluginName;
    final String mComponentId;

    /**
     * The component id comes first and the plugin name second, the reverse of the field
     * declaration order.
     */
    public LoadComponentTask(String componentId, String pluginName){
        this.mComponentId = componentId;
        this.mPluginName = pluginName;
    }

    public interface LoadComponentTaskCallback{
        void onLoadComplete(ComponentBase componentBase, PluginInfo info) throws Exception;
    }

}
