package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * Creates a component from a plugin's entry class.
 */
public interface IComponentGenerator {
    ComponentBase createComponent(String componentId, String pluginName, String entryName) throws CreateClassException;
}
