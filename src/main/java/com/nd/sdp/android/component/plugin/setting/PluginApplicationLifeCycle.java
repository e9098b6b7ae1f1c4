/*
 * Builds the Dagger plugin application component when the base context is attached and hands it to
 * PluginApplication. In onCreate it registers that component's plugin delegate with AppFactory.
 */
package com.nd.sdp.android.component.plugin.setting;

import android.app.Application;

import com.nd.sdp.android.component.plugin.setting.di.DaggerPluginApplicationCmp;
import com.nd.sdp.android.component.plugin.setting.di.PluginApplicationCmp;
import com.nd.sdp.replugin.host.wrapper.capability.IPluginApplicationLifeCycle;
import com.nd.smartcan.appfactory.AppFactory;

public class PluginApplicationLifeCycle implements IPluginApplicationLifeCycle {

    private PluginApplicationCmp mPluginApplicationCmp;

    @Override
    public void attachBaseContext(Application application) {
        mPluginApplicationCmp = DaggerPluginApplicationCmp.create();
        PluginApplication.INSTANCE.init(mPluginApplicationCmp);
    }

    /**
     * Relies on attachBaseContext having run first; otherwise mPluginApplicationCmp is still null.
     */
    @Override
    public void onCreate() {
        AppFactory.instance().getIApfComponent().registerPluginDelegate(mPluginApplicationCmp.pluginDelegate());
    }
}
