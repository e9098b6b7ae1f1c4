/*
 * Records, per string key, whether a one-time setup step has run; the map of flags is created on
 * the first markInited call.
 */
package com.nd.ele.android.note.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractConfig {
    protected Map<String, Boolean> mInitMap;

    protected boolean isInited(String key) {
        if (mInitMap == null) {
            return false;
        }
        return !TextUtils.isEmpty(key) && mInitMap != null && mInitMap.containsKey(key) && mInitMap.get(key);
    }

    protected void markInited(String key) {
        if (mInitMap == null) {
            mInitMap = new HashMap<>();
        }
        // Empty keys are never stored, so isInited on an empty key always returns false.
        if (!TextUtils.isEmpty(key)) {
            mInitMap.put(key, true);
        }
    }
}
