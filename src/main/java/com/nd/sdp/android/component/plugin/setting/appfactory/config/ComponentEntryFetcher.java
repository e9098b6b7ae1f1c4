/*
 * Reads a component's entry class name from the static ComponentClass field of the BuildConfig
 * class inside that component's RePlugin plugin.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.config;

import com.qihoo360.replugin.RePlugin;

import java.lang.reflect.Field;

public class ComponentEntryFetcher implements IComponentEntryFetcher {

    @Override
    public String fetch(String componentId) throws FetchException{
        ClassLoader classLoader = RePlugin.fetchClassLoader(componentId);
        try {
            // For id "com.x" this loads "com.x.plugin.BuildConfig"; any failure, even a null class
            // loader or a non-String field, becomes a FetchException.
            Class<?> buildConfig = classLoader.loadClass(componentId + ".plugin.BuildConfig");
            Field field = buildConfig.getDeclaredField("ComponentClass");
            return (String) field.get(null);
        } catch (Exception e) {
            throw new FetchException(e);
        }
    }
}
