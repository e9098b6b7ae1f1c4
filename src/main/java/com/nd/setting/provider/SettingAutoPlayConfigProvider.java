/*
 * Exposes the current user's stored auto-play setting through a key-value data provider registered
 * under PROVIDER_NAME. Only getInt answers, and only for KEY_GET_AUTO_PLAY_CONFIG. Every other
 * getter returns null, and both update methods do nothing.
 */
package com.nd.setting.provider;

import com.nd.setting.module.autoplay.helper.AutoPlayConfigHelper;
import com.nd.setting.utils.SharePrefHelp;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

public class SettingAutoPlayConfigProvider extends KvDataProviderBase {
    public static final String PROVIDER_NAME = "com.nd.social.appsetting.GetAutoPlayConfig";

    public static final String KEY_GET_AUTO_PLAY_CONFIG = "GetAutoPlayConfig";
    @Override
    public String getString(String s) {
        return null;
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        if (KEY_GET_AUTO_PLAY_CONFIG.equals(s)) {
            // The preference key is a fixed prefix followed by the current uid, so each user reads
            // their own value; uid 42 reads "sp_key_auto_play_config42". When nothing is stored,
            // the AutoPlayConfigHelper default is returned.
            return SharePrefHelp.getInt(
                    AppFactory.instance().getIApfApplication().getApplicationContext(),
                    "sp_key_auto_play_config" + AppFactory.instance().getUid(),
                    AutoPlayConfigHelper.getAutoPlayDefaultConfig());
        }
        // Any other key, including null, yields null rather than a number, so callers must unbox
        // with care.
        return null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

}
