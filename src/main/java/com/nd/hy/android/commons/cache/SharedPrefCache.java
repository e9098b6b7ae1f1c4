package com.nd.hy.android.commons.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

/**
 * A cache of values by key in a shared-preferences file of its own name: each value is kept as JSON and read back
 * as the value class that the cache was made for.
 */
public class SharedPrefCache<K, V> {
    private final SharedPreferences mPreferences;
    private final Class<V> mValueClass;

    public SharedPrefCache(Context context, String name, Class<V> valueClass) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        mValueClass = valueClass;
    }

    /** The value kept under the key, or null. */
    public V get(K key) {
        String json = mPreferences.getString(String.valueOf(key), null);
        if (json == null) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(json, mValueClass);
        } catch (IOException e) {
            return null;
        }
    }

    /** Keeps the value under the key and returns it. */
    public V put(K key, V value) {
        try {
            mPreferences.edit().putString(String.valueOf(key), ObjectMapperUtils.getMapperInstance().writeValueAsString(value)).apply();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return value;
    }

    /** Drops the value kept under the key. */
    public void remove(K key) {
        mPreferences.edit().remove(String.valueOf(key)).apply();
    }

    /** Drops every value of this cache. */
    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
