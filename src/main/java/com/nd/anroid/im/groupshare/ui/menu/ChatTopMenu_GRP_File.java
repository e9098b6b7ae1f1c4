/*
 * Top-menu entry for group chats that opens the group's shared files. It supplies a sort key, a
 * localized label and an icon. On click it builds a component URI carrying the group id, page
 * title and origin, and hands it to EventProxy for navigation.
 */
package com.nd.anroid.im.groupshare.ui.menu;

import android.content.Context;

import com.nd.android.im.extend.interfaces.view.topmenu.IChatTopMenu;
import com.nd.anroid.im.groupshare.R;
import com.nd.sdp.android.proxylayer.eventProxy.EventProxy;
import com.nd.sdp.im.common.utils.display.ToastUtils;
import com.nd.sdp.im.common.utils.network.NetworkUtils;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_File implements IChatTopMenu {
    @Override
    public String getSortName() {
        return "file";
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_file);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_group_file;
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // Without a network the tap only shows a toast and opens nothing.
        if (!NetworkUtils.isNetworkAvaiable(context)) {
            ToastUtils.toast(context, R.string.cscollection_tips_network_unavailable);
            return;
        }

        // The chatter URI of a group conversation is parsed as the numeric group id; a non-numeric
        // value throws NumberFormatException.
        long gid = Long.parseLong(conversation.getChatterURI());
        String uri = "cmp://com.nd.sdp.component.groupshareplug-in/groupshare?gid="
                + gid + "&&page_title=" + context.getString(R.string.im_chat_top_menu_grp_file)
                + "&&from=top_menu";
        EventProxy.goPage(GroupCore.getContext(), uri);
    }
}
