/*
 * Collects constructor parameters for the cache DAOs into a map, skipping empty values. The map is
 * created lazily, so build returns null if add was never called and addMap received only null or
 * empty maps. Otherwise build returns the builder's own map instance.
 */
package com.nd.ele.android.note.service.cachedao.args;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * 构造函数参数map
 */

public class ConstructorParamMapBuilder {

    private Map<String, Object> mParamsMap;

    private ConstructorParamMapBuilder() {
    }

    public static ConstructorParamMapBuilder create() {
        return new ConstructorParamMapBuilder();
    }

    public ConstructorParamMapBuilder add(String key, Object val) {

        if (mParamsMap == null) {
            mParamsMap = new HashMap<>();
        }

        // Null values, empty strings, zero-length arrays and empty maps are skipped, while values
        // such as 0 are kept. A repeated key replaces the earlier value. addMap copies entries
        // without this filter.
        if (!isEmpty(val)) {
            mParamsMap.put(key, val);
        }
        return this;
    }

    public ConstructorParamMapBuilder addString(String key, String val) {
        return add(key, val);
    }

    public ConstructorParamMapBuilder addMap(Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {

            if (mParamsMap == null) {
                mParamsMap = new HashMap<>();
            }

            mParamsMap.putAll(map);
        }
        return this;
    }

    public Map<String, Object> build() {
        return mParamsMap;
    }

    /**
     * This rule holds only for null, CharSequence, array and Map values. Any other object, such as
     * an empty List, counts as non-empty.
     */
    public boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return TextUtils.isEmpty((CharSequence) obj);
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) return true;
        else
            return obj instanceof Map && ((Map) obj).isEmpty();
    }
}
