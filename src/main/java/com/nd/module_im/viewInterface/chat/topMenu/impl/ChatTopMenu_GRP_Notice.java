/*
 * Group-chat top-menu entry for group notices, sorted under "notice", whose click opens the group
 * notice screen.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_Notice implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_notice);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_notice;
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // The chatter URI is parsed as the numeric group id, so a non-numeric URI throws
        // NumberFormatException, and "top_menu" is passed as the source.
        GroupShowNoticeActivity.start(context, Long.parseLong(conversation.getChatterURI()), "top_menu");
    }

    @Override
    public String getSortName() {
        return "notice";
    }
}
