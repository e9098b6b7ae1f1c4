package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * Hands AppFactory the classes that a plugin carries: a configured class that is not in the host is asked of the
 * delegate that the plugin settings registered (IApfComponent.registerPluginDelegate).
 */
public interface IPluginDelegate {
    /**
     * An instance of the class, of the type baseClassInfo, for the component of that name; null when the plugin
     * can't give it (yet).
     */
    Object getClassInstance(String componentName, String className, Class baseClassInfo, Map<String, String> params);
}
