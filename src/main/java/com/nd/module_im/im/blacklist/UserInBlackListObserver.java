/*
 * Watches message events and, when an outgoing message fails with the mute reason code, inserts a
 * local tip message into the same conversation. Only onMessageSend does any work; the other
 * callbacks are empty. The tip text comes from a string resource and is wrapped in
 * UserInBlackListRichTipMsgBody. It is then built as a local-only custom message and sent through
 * the conversation.
 */
package com.nd.module_im.im.blacklist;

import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCreator.CustomMessageBuilder;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class UserInBlackListObserver implements ICommonObserver {
    /**
     * Compared with the message's "REASON" extra value to detect the mute case.
     */
    public static final String BLACKLIST_CHAT_CODE = "IMCORE/DISP_CONV_STATUS_MUTE";

    @Override
    public void onMessageReceived(IMessage message) {
        // do nothing
    }

    @Override
    public void onMessageRecalled(IMessage message) {
        // do nothing
    }

    @Override
    public void onMessageDeleted(IMessage message, String conversationId) {
        // do nothing
    }

    @Override
    public void onMessageFlagChanged(IMessage message, int flagType, int flagValue, String attachedData) {
        // do nothing
    }

    @Override
    public void onForceOffLine() {
        // do nothing
    }

    @Override
    public void onIMConnectionStatusChanged(int status) {
        // do nothing
    }

    @Override
    public void onMessageSend(IMessage message) {
        try {
            // Looked up before the status checks. If it is null, sendBlackList throws and the
            // catch below absorbs the error.
            IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
            ISDPMessage sdpMessage = MessageTransfer.translate(message);
            // A message that cannot be translated is ignored.
            if (sdpMessage == null) return;
            // 消息正在发送过程中，不处理
            if (sdpMessage.getStatus() == MessageStatus.SEND_SENDING) return;
            // 消息发送成功，不处理
            if (sdpMessage.getStatus() == MessageStatus.SEND_SUCCESS) return;
            // 不是MUTE的情况，不处理
            if (!BLACKLIST_CHAT_CODE.equals(sdpMessage.getExtraValue("REASON"))) return;

            // Reached only when the status is neither sending nor success and the reason equals
            // the mute code.
            sendBlackList(conversation);
        } catch (Throwable e) {
            // Any failure, such as a null conversation or a resource error, is printed and dropped
            // so the callback never throws.
            e.printStackTrace();
        }
    }

    private void sendBlackList(IConversation conversation) {
        String tip = IMGlobalVariable.getContext().getString(R.string.im_function_group_mute_tip);
        UserInBlackListRichTipMsgBody body = new UserInBlackListRichTipMsgBody(tip);
        CustomMessageBuilder messageBuilder = new CustomMessageBuilder(body);
        // Set before build so that the built message carries the local-only flag.
        messageBuilder.setLocalOnly();
        // The cast requires the builder to produce an IMMessage, which SDPMessageImpl then wraps.
        IMMessage iMMessage = (IMMessage) messageBuilder.build();
        SDPMessageImpl<IMMessage> sdpMessage = new SDPMessageImpl<>(iMMessage);
        conversation.sendMessage(sdpMessage);
    }
}
