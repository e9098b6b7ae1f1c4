/*
 * Gives subclasses a per-module record of which modules have been initialised, kept in a map that
 * is created lazily and keyed by module name.
 */
package com.nd.hy.android.sdp.qa.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractConfig {

    protected Map<String, Boolean> mInitMap;

    /**
     * True only for a non-empty module earlier passed to markInited; a null map, an empty name or
     * an unknown module all give false.
     */
    protected boolean isInited(String module) {
        if (mInitMap == null)
            return false;
        boolean isInit =
                (!TextUtils.isEmpty(module)) && (mInitMap != null) && (mInitMap.containsKey(module))
                        && mInitMap.get(module);
        return isInit;
    }

    /**
     * The map is created even when module is empty, but an empty or null name is not recorded.
     */
    protected void markInited(String module) {
        if (mInitMap == null)
            mInitMap = new HashMap<>();
        if (!TextUtils.isEmpty(module)) {
            this.mInitMap.put(module, true);
        }
    }

}
