package com.nd.sdp.uc.nduc;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The uc component's key-value data provider ("com.nd.sdp.component.uc"): it keeps the values
 * that the component updates (such as uc_agree_to_agreement) and tells their observers.
 */
public class NdUcDataProvider extends KvDataProviderBase {
    public static final String PROVIDER_NAME = "com.nd.sdp.component.uc";
    private final Map<String, String> mValues = new ConcurrentHashMap<>();

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public String getString(String key) {
        return key == null ? null : mValues.get(key);
    }

    @Override
    public void upDate(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
        notifyChange(key, value);
    }
}
