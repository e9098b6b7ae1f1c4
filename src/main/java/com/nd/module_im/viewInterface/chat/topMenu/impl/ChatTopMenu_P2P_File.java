/*
 * One-to-one top-menu entry, sorted under "file", that opens the list of files for the chat. It
 * posts a tracking event first and then starts the file list with the chatter URI parsed as a long
 * user id and the local conversation id. Conversations that are not P2P make the click do nothing.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

import org.json.JSONObject;

public class ChatTopMenu_P2P_File implements IChatTopMenu {
	@Override
	public String getName(Context context) {
		return context.getString(R.string.im_chat_top_menu_p2p_file);
	}

	@Override
	public int getICon() {
		return R.drawable.chat_icon_top_menu_file;
	}

	@Override
	public void onClick(Context context, IConversation conversation) {
		if (conversation instanceof IConversation_P2P) {
			// Tracking uses the global app context rather than the click context. Any Throwable is
			// caught and printed, so a tracking failure never stops the file list from opening.
			try {
				JSONObject ext = new JSONObject();
				ext.put("action", "chat_file_enter");
				ext.put("parent_id", conversation.getChatterURI());
				ext.put("from", "chat_top_menu");
				EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "IM_CHAT", null, ext);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// 进入查看聊天文件
			ChatFileListActivity_P2P.startPersonChatFileListActivity(context, Long.parseLong(conversation.getChatterURI()),
					conversation.getConversationId());
		}
	}

	@Override
	public String getSortName() {
		return "file";
	}
}
