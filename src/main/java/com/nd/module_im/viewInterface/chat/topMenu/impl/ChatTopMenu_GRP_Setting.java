/*
 * Group-chat top-menu entry for settings, sorted under "setting". A click first fires a named
 * event and then posts a tracking event. After that it opens group settings for a result from the
 * Activity that backs the click context.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.activity.GroupSettingJumpHelper;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTopMenu_GRP_Setting implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        postClickTrackingEvent(context, conversation);
        // startForResult needs an Activity, hence the unwrapping. The chatter URI is parsed as a
        // long group id, so a non-numeric value throws here.
        GroupSettingJumpHelper.startForResult(StyleUtils.contextThemeWrapperToActivity(context),
                Long.parseLong(conversation.getChatterURI()));
    }

    private void postClickTrackingEvent(Context context, IConversation conversation) {
        JSONObject ext = new JSONObject();
        try {
            // The payload carries the group id and group type value as strings. A JSONException
            // skips posting and is only printed, and the caller still goes on to open settings.
            ext.put("action", "chat_top_menu_setting_enter");
            ext.put("group_id", String.valueOf(conversation.getChatterURI()));
            ext.put("group_tag", String.valueOf(conversation.getEntityGroupTypeValue()));
            EventAspect.postTrackingEvent(context, "GROUP", null, ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSortName() {
        return "setting";
    }
}
