package com.nd.smartcan.appfactory.businessInterface.Operate;

/**
 * AppFactory's view of the app's components: whether the config has a component of an id that is in the build.
 */
public interface IApfComponent {
    boolean componentExist(String componentId, boolean loadIfLazy);

    default boolean componentExist(String componentId) {
        return componentExist(componentId, false);
    }
}
