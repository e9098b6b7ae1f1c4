/*
 * Opens a social share menu by firing an AppFactory event whose parameter map is built from an
 * EleShareInfo. The two public methods differ only in the platform code they pass. That code picks
 * between the all-platform menu event and the component-only menu event.
 */
package com.nd.hy.ele.android.market.util;

import android.content.Context;

import com.nd.hy.ele.android.market.model.EleShareInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EleShareUtil {
	private static final short PLATFORM_ALL = 1;
	private static final short PLATFORM_INNER = 2;

    public static void shareInfoToAllPlatform(Context context, EleShareInfo shareInfo) {
        shareInfoToPlatform(context, shareInfo, PLATFORM_ALL);
    }

    public static void shareInfoToInnerPlatform(Context context, EleShareInfo shareInfo) {
        shareInfoToPlatform(context, shareInfo, PLATFORM_INNER);
    }

    private static void shareInfoToPlatform(Context context, EleShareInfo shareInfo, int platformType) {
        // A null share info returns without firing any event.
        if(shareInfo == null) {
            return;
        }
        MapScriptable params = new MapScriptable<>();
        params.put("shareTitle", shareInfo.getShareTitle());
        params.put("shareContent", shareInfo.getShareContent());
        // The key is shareImgURL with uppercase URL, unlike the getter name; the keys here are the
        // exact names the event carries.
        params.put("shareImgURL", shareInfo.getShareImgUrl());
        params.put("shareImgDentryId", shareInfo.getShareImgDentryId());
        params.put("shareImgResId", shareInfo.getShareImgResId());
        params.put("shareJumpWebURL", shareInfo.getShareJumpWebURL());
        params.put("shareJumpCmpURL", shareInfo.getShareJumpCmpURL());
        params.put("shareBizType", shareInfo.getShareBizType());
        params.put("shareExtend", shareInfo.getShareExtend());

        // The short constants widen to int for the comparison. Only 1 and 2 fire an event, and any
        // other code falls to default and does nothing.
        switch (platformType) {
            case PLATFORM_ALL:
                AppFactory.instance().triggerEvent(context, "event_socialshare_present_menu", params);
                break;
            case PLATFORM_INNER:
                AppFactory.instance().triggerEvent(context, "event_socialshare_present_component_menu", params);
                break;
            default:
                break;
        }
    }
}
