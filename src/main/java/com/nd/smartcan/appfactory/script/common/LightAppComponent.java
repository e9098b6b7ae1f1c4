package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

/** A light app as the web container loads it: the installed version and its settings. */
public class LightAppComponent {
    private final LightComponent mLightComponent;
    private final LightConfig mLightConfig;

    public LightAppComponent(LightComponent lightComponent, LightConfig lightConfig) {
        mLightComponent = lightComponent;
        mLightConfig = lightConfig;
    }

    public LightComponent getLightComponent() {
        return mLightComponent;
    }

    public LightConfig getLightConfig() {
        return mLightConfig;
    }
}
