package com.nd.uc.account.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.uc.account.internal.di.NdUcDagger;

import java.util.UUID;

/**
 * The device id that the UC server knows this install by: made once and kept in the SDK's
 * preferences.
 */
public final class DeviceInfoUtil {

    private static final String PREFS = "nduc_device";
    private static final String KEY_DEVICE_ID = "device_id";
    private static String sDeviceId;

    private DeviceInfoUtil() {
    }

    public static synchronized String getUcDeviceId() {
        if (sDeviceId != null) {
            return sDeviceId;
        }
        Context context = NdUcDagger.instance.getCommonCmp().getContext();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        sDeviceId = id;
        return id;
    }
}
