package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * Initialises a component that was loaded from a plugin.
 */
public interface IComponentIniter {
    void init(String componentId, ComponentBase componentBase) throws RegisterException;
}
