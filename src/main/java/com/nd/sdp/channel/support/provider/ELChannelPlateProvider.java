/*
 * Registers a key-value data provider under PROVIDER_NAME whose only working entry point is
 * getObject. When getObject is called with KEY_INJECT_PROVIDER and a Map, the provider keeps that
 * map in the static injectionMap. Every other getter returns null, and both upDate methods do
 * nothing.
 */
package com.nd.sdp.channel.support.provider;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 板块配置的数据-提供者
 */
public class ELChannelPlateProvider extends KvDataProviderBase {

    /**
     * 板块拓展注入
     */
    public static final String PROVIDER_NAME = "com.nd.sdp.component.ele-channel.PlateProvider";
    public static final String PROVIDER_FILTER = "com.nd.sdp.component.ele-channel.PlateProvider.filter";
    public static final String KEY_INJECT_PROVIDER = "setInjectPlateProvider";
    /**
     * Null until the first injection. Each successful injection replaces it wholesale, and it
     * holds the caller's map itself rather than a copy.
     */
    public static Map<String,Object> injectionMap;

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }


    @Override
    public List<String> getProviderFilter() {
        List<String> list = new ArrayList<>();
        list.add(PROVIDER_FILTER);
        return list;
    }

    @Override
    public String getString(String key) {
        return null;
    }

    @Override
    public void upDate(String key, String newValue) {

    }

    @Override
    public void upDate(Map<String, String> newValueMap) {

    }

    /**
     * KEY_INJECT_PROVIDER 时保存注入的 Map
     */
    @Override
    public Object getObject(String objectKey, Object object) {
        // An empty key, any other key or a non-Map object yields null; only a stored injection
        // returns Boolean true.
        if (TextUtils.isEmpty(objectKey)) {
            return null;
        }
        if (KEY_INJECT_PROVIDER.equals(objectKey) && object instanceof Map) {
            injectionMap = (Map<String, Object>) object;
            return true;
        }
        return null;
    }

}
