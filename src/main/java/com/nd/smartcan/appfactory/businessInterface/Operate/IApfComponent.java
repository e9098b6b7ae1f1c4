package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;

/**
 * AppFactory's view of the app's components: whether the config has a component of an id that is in the build, and
 * the delegate that gives the classes of the components that plugins carry.
 */
public interface IApfComponent {
    boolean componentExist(String componentId, boolean loadIfLazy);

    default boolean componentExist(String componentId) {
        return componentExist(componentId, false);
    }

    void registerPluginDelegate(IPluginDelegate pluginDelegate);
}
