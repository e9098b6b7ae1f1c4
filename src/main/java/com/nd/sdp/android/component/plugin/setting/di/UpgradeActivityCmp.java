package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.view.UpgradeActivity;

import dagger.Subcomponent;

@Subcomponent(modules = UpgradeActivityModule.class)
public interface UpgradeActivityCmp {
    void inject(UpgradeActivity upgradeActivity);
}
