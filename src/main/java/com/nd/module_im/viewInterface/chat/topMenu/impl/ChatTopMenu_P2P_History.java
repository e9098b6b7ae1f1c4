/*
 * One-to-one top-menu entry, sorted under "history", that opens the chat history screen. For a P2P
 * conversation it starts the screen from the Activity behind the context and then posts a tracking
 * event. Any other conversation type only gets a toast.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

import org.json.JSONObject;

public class ChatTopMenu_P2P_History implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_history);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_history;
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (conversation instanceof IConversation_P2P) {
            // The cast is safe only because of the instanceof check above. The server-side
            // conversation id is used rather than the local getConversationId, and the last start
            // argument is left null.
            String conversationId = ((IConversation_P2P) (conversation)).getServerConversationId();
            String remoteUserId = conversation.getChatterURI();
            ChatHistoryMsgActivity.start(activity, remoteUserId, conversationId, null);

            // Tracking runs after navigation has started, and any Throwable is printed so it
            // cannot undo or block the screen opening.
            try {
                JSONObject ext = new JSONObject();
                ext.put("action", "chat_history_enter");
                ext.put("parent_id", conversation.getChatterURI());
                ext.put("from", "chat_top_menu");
                EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "IM_CHAT", null, ext);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // The message is a fixed English literal, not a string resource.
            ToastUtils.display(activity, "not a p2p conversation");
        }
    }

    @Override
    public String getSortName() {
        return "history";
    }
}
