package com.nd.smartcan.appfactory.script.config;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.common.LightConfig;
import com.nd.smartcan.appfactory.script.config.reader.H5DataConfigReader;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

/** Reads a light app's settings from its installed files (or the app's config where it has none). */
public final class LightConfigManager {
    private LightConfigManager() {
    }

    public static LightConfig create(Context context, LightComponent component) {
        H5DataConfigReader reader = new H5DataConfigReader(context, component, AppFactory.instance().getLangBeforeInit(context));
        return new LightConfig(reader.getServiceConfig(), reader.getPagesConfig(), reader.getWidgetsConfig());
    }
}
