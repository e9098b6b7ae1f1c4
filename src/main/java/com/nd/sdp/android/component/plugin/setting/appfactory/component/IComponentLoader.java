package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.smartcan.appfactory.component.ComponentBase;

import rx.Observable;

/**
 * Loads the component that an installed plugin carries.
 */
public interface IComponentLoader {
    Observable<ComponentBase> loadComponent(String pluginName, String componentId);
}
