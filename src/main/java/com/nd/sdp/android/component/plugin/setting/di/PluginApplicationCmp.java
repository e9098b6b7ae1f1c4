package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.PluginApplication;
import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The plugin settings' object graph (DaggerPluginApplicationCmp): the delegate that the host asks for a plugin's
 * classes, and one FakeProxyCmp a plugin component.
 */
@Singleton
@Component(modules = PluginApplicationModule.class)
public interface PluginApplicationCmp {
    void inject(PluginApplication pluginApplication);

    IPluginDelegate pluginDelegate();

    FakeProxyCmp fakeProxyCmp(FakeProxyModule fakeProxyModule);
}
