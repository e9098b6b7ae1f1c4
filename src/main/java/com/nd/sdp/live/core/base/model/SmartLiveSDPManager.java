package com.nd.sdp.live.core.base.model;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The live component's calls to the app's other components.
 */
public final class SmartLiveSDPManager {
    private SmartLiveSDPManager() {
    }

    /** Opens the social share menu for a broadcast: its title, text, picture, web address and cmp address. */
    public static void sendSocialTriggerEvent(Context context, String title, String content, String imageUrl, String webUrl, String cmp) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("shareTitle", title);
        param.put("shareContent", content);
        param.put("shareImgURL", imageUrl);
        param.put("shareJumpWebURL", webUrl);
        param.put("shareJumpCmpURL", cmp);
        AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", param);
    }
}
