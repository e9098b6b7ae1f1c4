/*
 * Decides which group-share top-menu entries a conversation gets by resolving the conversation's
 * group, then returning a list that holds the file entry or nothing.
 */
package com.nd.anroid.im.groupshare.ui.menu;

import com.nd.android.im.extend.interfaces.view.topmenu.IChatTopMenu;
import com.nd.android.im.extend.interfaces.view.topmenu.IChatTopMenuCreatorNew_GRP;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class GroupShareTopMenuCreator implements IChatTopMenuCreatorNew_GRP {

    @Override
    public List<IChatTopMenu> create(IConversation conversation) {
        List<IChatTopMenu> list = new ArrayList<>();

        // Every early exit returns the empty list rather than null, so callers can iterate the
        // result without checks.
        if (conversation == null) {
            return list;
        }

        Group g = MyGroupsProxy.getInstance().getGroupByConversationId(conversation.getConversationId());
        if (g == null) {
            return list;
        }

        // Groups with the Burn message policy get no file entry.
        if (g.getMsgPolicy() == GroupMsgPolicy.Burn) {
            return list;
        }

        // The entry is added only when the group's tag passes the ENABLE_GROUP_FILE business
        // check.
        if (GroupCore.isBusinessValid(g.getTag(), "ENABLE_GROUP_FILE")) {
            ChatTopMenu_GRP_File menu = new ChatTopMenu_GRP_File();
            list.add(menu);
        }

        return list;
    }
}
