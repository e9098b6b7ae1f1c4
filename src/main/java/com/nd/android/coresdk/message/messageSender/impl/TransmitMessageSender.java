/*
 * Sends messages whose body must be uploaded first. It checks the network, marks the message as
 * sending and starts the upload; on success it stores the message and passes it to the core
 * message service. No network, or a failed upload, sets status 2, and an upload failure passes its
 * error along. UploadCallBack carries the message and conversation into those callbacks.
 */
package com.nd.android.coresdk.message.messageSender.impl;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.android.coresdk.message.pool.DeletedMessagePool;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

/**
 * Sender for messages whose body is uploaded before the message is sent
 */
public class TransmitMessageSender implements IMessageSender {
    protected static final String TAG = "TransmitMessageSender";

    @Override
    public void sendMessage(final IMMessage message, final IMConversationImpl conversation) {
        if (!NetworkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
            IMSDKMessageUtils.setStatusAndNotify(2, message, conversation);
            return;
        }

        // Status 1 is set before uploading, so listeners see the message as sending while the
        // upload runs.
        IMSDKMessageUtils.setStatusAndNotify(1, message, conversation);
        IUploadBody body = ((IUploadBody) message.getBody());
        body.upload(new UploadCallBack(message, conversation));
    }

    public static class UploadCallBack implements IUploadCallback {

        private final IMMessage message;
        private final IMConversationImpl conversation;

        UploadCallBack(IMMessage message, IMConversationImpl conversation) {
            this.message = message;
            this.conversation = conversation;
        }

        public IMessage getMessage() {
            return message;
        }

        @Override
        public void onStart(IUploadFile iShareFile) {

        }

        @Override
        public void onProgress(IUploadFile iShareFile, long uploadSize, long fileSize) {

        }


        /**
         * Marks the message failed with status 2 and passes the upload error on to listeners.
         */
        @Override
        public void onFail(IUploadFile iShareFile, Throwable throwable) {
            TransportLogUtils.UploadLogI("send-trace",
                    "TransmitMessageSender.UploadCallBack  onFail seq = " + message.getMsgSeq() + " , conid" + conversation);
            IMSDKMessageUtils.setStatusAndNotify(2, message, conversation, throwable);
        }

        @Override
        public void onSuccess(IUploadFile iShareFile) {
            // skip messages that were deleted while uploading
            if (Instance.get(DeletedMessagePool.class).contains(message.getLocalMsgID())) {
                return;
            }

            // Persists the message before handing it to the core message service for sending; a
            // message deleted during the upload never reaches either step.
            MessageDbOperator.saveOrUpdate(message);

            IMCore.instance.getMessageService().sendMessage(message);
        }
    }

}
