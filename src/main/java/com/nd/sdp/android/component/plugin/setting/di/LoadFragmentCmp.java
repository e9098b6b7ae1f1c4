package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.view.DownloadFragment;

import dagger.Subcomponent;

@Subcomponent(modules = LoadFragmentModule.class)
public interface LoadFragmentCmp {
    void inject(DownloadFragment downloadFragment);
}
