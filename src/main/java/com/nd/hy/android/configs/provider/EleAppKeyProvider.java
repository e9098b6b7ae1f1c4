package com.nd.hy.android.configs.provider;

import com.nd.hy.android.configs.ConfigsComponent;
import com.nd.hy.android.configs.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Hands other components the e-learning app key that the configs component holds (key "app_key"), the app's own or
 * the one of the tenant it switched to.
 */
public class EleAppKeyProvider extends KvDataProviderBase {

    public static final String PROVIDER_NAME = EleConfigPropertyUtils.CONFIG_COMPONENT_ID + ".provider";

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public String getString(String key) {
        return ConfigsComponent.APP_KEY.equals(key) ? ElearningConfigs.getAppKey() : null;
    }
}
