package com.nd.android.im.extend_group;

import android.app.Activity;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.Map;

/**
 * Hands a group settings row's tap to the IGroupSettingItemClickInterceptor implementations that the service loader
 * names for its action, the one of the highest priority first, until one takes it.
 */
public final class GroupSettingItemClickInterceptor {
    private GroupSettingItemClickInterceptor() {
    }

    /** Whether an interceptor took the tap; else the row does its own. */
    public static boolean intercept(String action, Activity activity, long gid, Map<String, Object> params) {
        for (IGroupSettingItemClickInterceptor interceptor
                : ServiceLoaderUtils.getFromServiceLoaderAndSort(IGroupSettingItemClickInterceptor.class)) {
            if (action.equals(interceptor.getAction()) && interceptor.intercept(activity, gid, params)) {
                return true;
            }
        }
        return false;
    }
}
