/*
 * Stores the cached area data's version as a long in the area_info preferences, read as 0 until
 * saved; the app context must exist when INSTANCE first loads.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public enum AreaInfoVersionWrapper {
    INSTANCE;

    private static final String KEY_PRE_VERSION = "area_info_version";

    private SharedPreferencesTool preHelper = new SharedPreferencesTool(AppContextUtil.getContext(), "area_info");

    public long getCurrentVersion() {
        return preHelper.getLong(KEY_PRE_VERSION, 0L);
    }

    public void saveCurrentVersion(long version) {
        preHelper.putLong(KEY_PRE_VERSION, version);
    }
}
