package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * Tells the callbacks registered with it that a plugin's component has loaded.
 */
public interface IComponentLoaderDispatcher {
    void onComponentLoadComlete(ComponentBase componentBase);

    void registerOnComponentLoadComplete(IComponentLoaderCallback callback);
}
