/*
 * Top-menu entry, sorted under "picture", that opens the image list of a conversation. It does no
 * conversation-type check, so it acts on any conversation passed in.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.chatImage.ChatImageListUtil;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONObject;

public class ChatTopMenu_P2P_Picture implements IChatTopMenu {
	@Override
	public String getName(Context context) {
		return context.getString(R.string.im_chat_top_menu_p2p_picture);
	}

	@Override
	public int getICon() {
		return R.drawable.chat_icon_top_menu_picture;
	}

	@Override
	public void onClick(Context context, IConversation conversation) {
		// Tracking comes first with any Throwable only printed, so the image list opens whether or
		// not posting succeeds.
		try {
			JSONObject ext = new JSONObject();
			ext.put("action", "chat_image_enter");
			ext.put("parent_id", conversation.getChatterURI());
			ext.put("from", "chat_top_menu");
			EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "IM_CHAT", null, ext);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		//浏览时，定位到0
		ChatImageListUtil.startChatImageListDefault(context, conversation.getConversationId(), 0);
	}

	@Override
	public String getSortName() {
		return "picture";
	}
}
