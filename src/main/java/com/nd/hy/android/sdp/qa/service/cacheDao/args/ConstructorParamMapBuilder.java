/*
 * Fluent builder for the parameter maps that cache DAO constructors take. The HashMap is created
 * lazily by the first add or by a non-empty addMap, so build returns null when nothing was added.
 * build returns the builder's own map, not a copy.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.args;

import java.util.HashMap;
import java.util.Map;

/**
 * cacheDao 构造函数的参数的构造器
 */
public class ConstructorParamMapBuilder {



    private Map<String, Object> mParamsMap;

    private ConstructorParamMapBuilder() {
    }


    public static ConstructorParamMapBuilder create() {
        return new ConstructorParamMapBuilder();
    }


    public ConstructorParamMapBuilder add(String key, Object value) {
        if (null == mParamsMap) {
            mParamsMap = new HashMap<>();
        }

        mParamsMap.put(key, value);

        return this;
    }

    public ConstructorParamMapBuilder addString(String key, String value) {
        return add(key, value);
    }

    public ConstructorParamMapBuilder addMap(Map<String, Object> map) {

        // A null or empty map changes nothing and does not create the map. Otherwise putAll
        // overwrites entries that share a key.
        if (null == map || map.isEmpty()) {
            return this;
        }

        if (null == mParamsMap) {
            mParamsMap = new HashMap<>();
        }
        mParamsMap.putAll(map);
        return this;
    }

    public Map<String, Object> build() {
        return mParamsMap;
    }

}
