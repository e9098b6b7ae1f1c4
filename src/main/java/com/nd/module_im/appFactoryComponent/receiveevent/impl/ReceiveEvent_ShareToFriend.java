package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.SendToContactsAction;
import com.nd.module_im.common.utils.ShareComponentUtil;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.im.forward.ChatForwardMessageFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.UnknownMessageImpl;

/**
 * The share menu's "Send to a friend" (im_event_share_to_friend, which ShareComponentUtil registers with the share
 * component; the content in ShareComponentUtil's keys): the contact chooser opens, and the person chosen (several
 * where the share's extend asks for multiSelect) gets the share as a link message, after the words typed with it.
 */
public class ReceiveEvent_ShareToFriend extends ReceiveEvent_Base {
    private static final String EVENT_SHARE_TO_FRIEND = "im_event_share_to_friend";

    public ReceiveEvent_ShareToFriend() {
        super(EVENT_SHARE_TO_FRIEND, EVENT_SHARE_TO_FRIEND, false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        final ShareComponentUtil.ShareInfo info = ShareComponentUtil.getShareInfo(context, param);
        SelectMemberActivity.choose(context, -1, context.getString(R.string.im_chat_send_to_friend), null, null,
                new SendToContactsAction() {
                    @Override
                    protected List<IMessage> messages() throws Exception {
                        List<IMessage> messages = new ArrayList<>();
                        if (info.input != null) {
                            messages.add(CoreSdkImpl.getMessageService().getMessageFactory()
                                    .text(info.input.getJSONObject("content").getString("text")).build());
                        }
                        messages.add(((UnknownMessageImpl) ChatForwardMessageFactory.INSTANCE.create(info.link)).getIMMessage());
                        return messages;
                    }
                }, info.isShareMulti ? Integer.MAX_VALUE : 1);
        return null;
    }
}
