/*
 * Holds one app-wide Dagger component and a map from uuid to the FakeProxyCmp built for it, so a
 * FakeProxyCmp created once can be fetched later by uuid. createCmp and getFakeProxyCmp are
 * synchronized on the enum instance.
 */
package com.nd.sdp.android.component.plugin.setting;

import com.nd.sdp.android.component.plugin.setting.di.FakeProxyCmp;
import com.nd.sdp.android.component.plugin.setting.di.FakeProxyModule;
import com.nd.sdp.android.component.plugin.setting.di.PluginApplicationCmp;
import com.nd.smartcan.appfactory.component.FakeProxyComponent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public enum PluginApplication {

    INSTANCE;

    private PluginApplicationCmp mPluginApplicationCmp;

    private Map<String, FakeProxyCmp> mCmps = new HashMap<>();

    /**
     * Must run before createCmp, which dereferences the stored component.
     */
    public void init(PluginApplicationCmp pluginApplicationCmp) {
        mPluginApplicationCmp = pluginApplicationCmp;
    }

    /**
     * Creating again with the same uuid replaces the earlier map entry.
     */
    public synchronized FakeProxyCmp createCmp(String uuid, FakeProxyComponent.IFakeCompleteCallback callback) {
        FakeProxyCmp fakeProxyCmp = mPluginApplicationCmp.fakeProxyCmp(new FakeProxyModule(uuid, callback));
        mCmps.put(uuid, fakeProxyCmp);
        return fakeProxyCmp;
    }

    public synchronized FakeProxyCmp getFakeProxyCmp(String uuid) {
        return mCmps.get(uuid);
    }
}
