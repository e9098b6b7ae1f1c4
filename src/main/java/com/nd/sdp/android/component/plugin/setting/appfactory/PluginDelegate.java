/*
 * Turns a component name and class name into an object for the host. A request for the
 * ComponentBase type gets a placeholder component. Other requests load the class from the
 * component's installed plugin, or start installing that plugin and return null. Both injected
 * fields must be set before getClassInstance runs.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory;

import android.util.Log;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.IPluginInfoFetcher;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginInfo;
import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.FakePluginComponent;
import com.qihoo360.replugin.RePlugin;

import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

public class PluginDelegate implements IPluginDelegate {

    @Inject
    IPluginInfoFetcher mPluginInfoFetcher;
    @Inject
    IPluginLoader mPluginLoader;

    @Inject
    PluginDelegate(){

    }

    @Override
    public Object getClassInstance(String componentName, String className, Class baseClassInfo, Map<String, String> params) {
        // This check runs before the try, so baseClassInfo must be non-null. A request for
        // ComponentBase itself never touches the plugin system and yields a placeholder named
        // after the component.
        if (baseClassInfo.equals(ComponentBase.class)) {
            return new FakePluginComponent(componentName);
        }

        try {
            PluginInfo info = mPluginInfoFetcher.fetch(componentName);
            // When the plugin is not installed, this call starts an asynchronous load and returns
            // null. A later call, made after the load completes, takes the installed branch.
            if(RePlugin.isPluginInstalled(info.pluginName)){
                return baseClassInfo.cast(RePlugin.fetchClassLoader(info.pluginName)
                        .loadClass(className).newInstance());
            }else {
                //安装插件
                loadPlugin(info);
            }

        } catch (Exception e) {
            // Any failure ends in a null result rather than a thrown exception. That covers a
            // failed fetch, a failed class load or instantiation, and a cast to baseClassInfo that
            // does not match.
            e.printStackTrace();
        }
        return null;
    }

    private void loadPlugin(PluginInfo info) {
        // The load runs on subscription. Success is only logged and errors are only printed, so
        // nothing reaches the caller of getClassInstance.
        mPluginLoader.load(info).subscribe(new Action1<PluginInfo>() {
            @Override
            public void call(PluginInfo info) {
                Log.d("Plugin-Setting", info.pluginName +" Load Complete");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
