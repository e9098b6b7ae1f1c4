package com.nd.android.im.extend_group;

import android.content.Context;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.HashMap;

/**
 * Shows a group's detail page through the IShowGroupDetail implementations that the service loader names, the one of
 * the highest priority first, until one takes it.
 */
public final class ShowGroupDetailRoute {
    private ShowGroupDetailRoute() {
    }

    public static boolean showGroupDetail(Context context, long groupId, boolean isMyGroup, HashMap<String, Object> detail) {
        for (IShowGroupDetail show : ServiceLoaderUtils.getFromServiceLoaderAndSort(IShowGroupDetail.class)) {
            if (show.show(context, groupId, isMyGroup, detail)) {
                return true;
            }
        }
        return false;
    }
}
