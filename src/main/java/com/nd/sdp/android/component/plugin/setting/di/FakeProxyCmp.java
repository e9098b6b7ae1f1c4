package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.smartcan.appfactory.component.FakeProxyComponent;

import dagger.Subcomponent;

/**
 * The graph of one plugin component while it loads: its FakeProxyComponent, the download page and the upgrade page.
 */
@Subcomponent(modules = FakeProxyModule.class)
public interface FakeProxyCmp {
    FakeProxyComponent fakeProxyComponent();

    void inject(FakeProxyComponent fakeProxyComponent);

    LoadFragmentCmp loadFragment();

    UpgradeActivityCmp upgradeActivityCmp();
}
