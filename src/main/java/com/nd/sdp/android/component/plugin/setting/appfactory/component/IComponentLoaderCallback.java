package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.smartcan.appfactory.component.ComponentBase;

public interface IComponentLoaderCallback {
    void onComplete(ComponentBase componentBase);
}
