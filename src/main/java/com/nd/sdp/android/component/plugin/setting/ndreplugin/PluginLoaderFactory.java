/*
 * Chooses the plugin loader. It reads a boolean debug flag from a build configuration class by
 * reflection and returns a LocalPluginLoader when the flag is true, and an NDPluginLoader
 * otherwise.
 */
package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import javax.inject.Inject;

/**
 * 插件加载器提供者
 */
public class PluginLoaderFactory implements IPluginLoaderFactory {

    @Inject
    public PluginLoaderFactory() {
    }

    @Override
    public IPluginLoader generate() {
        try {
            final Class<?> buildConfigClass = Class.forName("com.nd.smartcan.appfactory.demo.BuildConfig");
            // The field is static, so null is passed as the target.
            boolean isLocalDebug = (Boolean) buildConfigClass.getDeclaredField("PLUGIN_LOCAL_DEBUG").get(null);
            if (isLocalDebug) {
                return new LocalPluginLoader();
            } else {
                return new NDPluginLoader();
            }
        } catch (Exception e) {
            // Any reflection failure, such as an absent class or field or a null value on
            // unboxing, falls back to NDPluginLoader.
            return new NDPluginLoader();
        }
    }
}
