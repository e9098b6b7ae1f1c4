package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;
import android.view.MenuItem;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.module_im.R;

/**
 * The title menu item that marks the messages of every conversation read.
 */
public class TitleMenu_ReadAll extends TitleMenu_Base {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_read_all);
    }

    @Override
    public int getIcon() {
        return R.drawable.im_chat_recent_top_icon_read_all;
    }

    @Override
    public void onClick(Context context) {
        for (IIMConversation conversation : CoreSdkImpl.getConversationService().getAllRecentConversations()) {
            if (conversation.getUnreadMessageCount() > 0) {
                conversation.markAllMessagesRead();
            }
        }
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getSortName() {
        return "readall";
    }
}
