package com.nd.sdp.live.core.base.model;

import android.content.Context;

import android.net.Uri;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * The live component's calls to the app's other components.
 */
public final class SmartLiveSDPManager {
    public static final SmartLiveSDPManager instance = new SmartLiveSDPManager();

    private SmartLiveSDPManager() {
    }

    public long getCurrentUserID() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /** Opens the reward panel for the anchor of a broadcast (its object, "objectId:convId"). */
    public static void startReward(String rewardType, String rewardId, String anchorId, String anchorName, String anchorAvatar,
                                   String content, String objectId, String source, String extra, ICallBackListener callBack) {
        Uri uri = Uri.parse("cmp://com.nd.social.playingreward/rewardPanel").buildUpon()
                .appendQueryParameter("reward_type", rewardType).appendQueryParameter("receiver_uid", anchorId)
                .appendQueryParameter("receiver_name", anchorName).appendQueryParameter("object_id", objectId)
                .appendQueryParameter("source", source).build();
        AppFactory.instance().getIApfPage().goPageForResult(new PageUri(uri.toString()), callBack);
    }

    /** Opens the red packet page of a broadcast's chat room, for its members (total). */
    public static void sendRedpacket(Context context, String convId, String roomId, String total) {
        Uri uri = Uri.parse("cmp://com.nd.social.redenvelope/redenvelope_room_page").buildUpon()
                .appendQueryParameter("convid", convId == null ? "" : convId).appendQueryParameter("roomid", roomId == null ? "" : roomId)
                .appendQueryParameter("total", total).build();
        AppFactory.instance().getIApfPage().goPage(context, uri.toString());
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
