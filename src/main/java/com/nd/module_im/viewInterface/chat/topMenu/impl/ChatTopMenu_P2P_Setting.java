/*
 * Settings top-menu entry for one-to-one chats. A click posts a tracking event and then opens
 * FriendDetailActivity by one of two routes. The file-assistant route opens the screen at once
 * with a localized fixed name and extras that hide the blacklist, add-friend and concern options.
 * Other chats first fetch a display name from the contact cache. Both routes pass the local
 * conversation id and the chatter URI.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * 个人用户和【文件传输助手】聊天的设置按钮实现
 *
 */
public class ChatTopMenu_P2P_Setting implements IChatTopMenu {

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public void onClick(final Context context, final IConversation conversation) {

        // Any Throwable from tracking is printed, so the detail screen still opens.
        try {
            JSONObject ext = new JSONObject();
            ext.put("action", "chat_setting_enter");
            ext.put("parent_id", conversation.getChatterURI());
            ext.put("from", "chat_top_menu");
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "IM_CHAT", null, ext);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The entity is compared by identity with the enum constant, and only this branch opens
        // synchronously.
        if (conversation.getChatterEntity() == MessageEntity.FILE_ASSISTANT) {
            Intent intent = new Intent(context, FriendDetailActivity.class);
            intent.putExtra("SHOW_ADD_BLACKLIST", false);      //是否显示加入黑名单
            intent.putExtra("SHOW_ADD_FRIEND", false);         //是否显示添加好友
            intent.putExtra("SHOW_CONCERN_SETTING", false); //是否显示关心人
            intent.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT);
            intent.putExtra("CONVERSATION_NAME", context.getString(R.string.im_chat_file_assistant));
            intent.putExtra("CONVERSATION_ID", conversation.getConversationId());
            intent.putExtra("FRIEND_ID", conversation.getChatterURI());
            context.startActivity(intent);
        } else {
            // Ordinary chats first look up the display name, and the detail screen opens only from
            // onNext. If the lookup ends with an error, onError opens it with the chatter URI as the
            // name. If the lookup emits no value, nothing opens.
            final String id = conversation.getChatterURI();
            // No scheduler is chosen here, so onNext starts the activity on whatever thread the
            // returned observable emits on.
            ContactCacheManagerProxy
                    .getInstance()
                    .getDisplayNameExceptKey(ContactCacheType.USER, id)
                    .subscribe(new Subscriber<CharSequence>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Reusing onNext builds the same intent as the empty-name case, with
                            // the name falling back to id.
                            onNext(id);
                        }

                        @Override
                        public void onNext(CharSequence s) {
                            Intent intent = new Intent(context, FriendDetailActivity.class);
                            intent.putExtra("CONVERSATION_ID", conversation.getConversationId());
                            intent.putExtra("FRIEND_ID", conversation.getChatterURI());
                            String conversationName = id;
                            // An empty or null name keeps the URI, so "10001" stays the title,
                            // while a returned "Team lead" replaces it.
                            if (!TextUtils.isEmpty(s)) {
                                conversationName = s.toString();
                            }

                            // This route marks the entity PERSON and sets none of the SHOW_*
                            // extras, so the detail screen falls back to its own defaults for
                            // those options.
                            intent.putExtra("MESSAGE_ENTITY", MessageEntity.PERSON);
                            intent.putExtra("CONVERSATION_NAME", conversationName);
                            context.startActivity(intent);

                        }
                    });
        }

    }

    @Override
    public String getSortName() {
        return "setting";
    }
}
