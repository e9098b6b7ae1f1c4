/*
 * Stores and reads string switch states per user through a key-value data provider. upDate saves a
 * value under the given key with the current uid appended, and getString reads back the same
 * composed key. A value written while one user is logged in is therefore invisible to another. All
 * other typed getters return null, and the map update does nothing.
 */
package com.nd.setting.provider;

import android.text.TextUtils;

import com.nd.setting.utils.SharePrefHelp;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

public class SettingStatusProvider extends KvDataProviderBase {

    public static final String PROVIDER_NAME = "com.nd.social.appsetting.GetCommonSwitchStatus";

    @Override
    public void upDate(String key, String value) {
        // A null or empty key is dropped silently. Otherwise the value, which may be null, is
        // saved with apply, so the write finishes asynchronously.
        if (!TextUtils.isEmpty(key)) {
            SharePrefHelp.saveString(AppFactory.instance().getIApfApplication().getApplicationContext(),key + AppFactory.instance().getUid(), value);
        }
    }

    /**
     * Batch updates are ignored; only the single-key upDate persists anything.
     */
    @Override
    public void upDate(Map<String, String> map) {
    }

    @Override
    public String getString(String s) {
        // Null comes back both for an empty key and for a key that was never stored, because the
        // read default is null.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return SharePrefHelp.getString(AppFactory.instance().
                getIApfApplication().getApplicationContext(), s + AppFactory.instance().getUid(), null);
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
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
    public List<String> getProviderFilter() {
        return null;
    }


    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }


}
