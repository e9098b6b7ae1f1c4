/*
 * Long-press menu entry for a recent conversation: getLabel reads the delete string resource, and
 * onClick logs an analytics event, deletes the conversation held since construction, then sends a
 * closed-chat broadcast.
 */
package com.nd.module_im.viewInterface.recentConversation.longClick;

import android.content.Context;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ChatActivityJumpUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;

/**
 *
 * 删除 菜单项
 */
public class RecentConversationMenu_Del implements IRecentConversationLongClickMenu {
    private IRecentConversation mConversation;

    public RecentConversationMenu_Del(IRecentConversation cs) {
        mConversation = cs;
    }

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_delete);
    }

    @Override
    public void onClick(View imageView) {
        EventAspect.triggerEvent("IM_home_news","删除");
        mConversation.delete();
        // The closed-chat broadcast uses the clicked view's context and the conversation id, read
        // after delete.
        ChatActivityJumpUtils.sendClosedChatBroadcast(imageView.getContext(), mConversation.getConversationId());
    }
}
