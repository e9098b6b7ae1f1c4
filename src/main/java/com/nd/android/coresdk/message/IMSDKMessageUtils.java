/*
 * Static helpers for the receive and send paths of chat messages. On receive, castMessage turns a
 * transport message into an IMMessage, dropping other users' messages and acking undecodable ones
 * to the inbox; onMessageReceived then runs the filter, the message's own business step and the
 * receiver factory, in that order. On send, setStatusAndNotify turns a sensitive-word error into
 * status 4, drops messages already registered in DeletedMessagePool, and either saves and notifies
 * or hands the message to SendingMessagePool. The remove methods register messages as deleted and
 * stop their transfers through the upload proxy named by the message's "upload_biz" ext value.
 */
package com.nd.android.coresdk.message;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.impl.SaveInboxItemAction;
import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.impl.filter.MessageFilter;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageReceiver.MessageReceiverFactory;
import com.nd.android.coresdk.message.pool.DeletedMessagePool;
import com.nd.android.coresdk.message.pool.SendingMessagePool;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.errorProxy.ErrorProxy;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadProxy;
import com.nd.sdp.android.proxylayer.uploadProxy.UploadProxyFactory;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.exception.ExceptionUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述：SDK使用的消息工具类 <br/>
 */
public final class IMSDKMessageUtils {

    /**
     * Reason stored on a message that fails the censor check; buildCensorFailInfo rewrites
     * CENSOR_CODE into this value.
     */
    public static final String IM_CENSOR_CODE = "IMCORE/DISP_FOUND_SENSITIVE_WORD_LOCATION";
    public static final String CENSOR_CODE = "CENSOR/CONTAIN_SENSITIVE_WORDS";

    private IMSDKMessageUtils() {
    }

    /**
     * 确认并添加到收件箱
     */
    public static void ackAndAddToInbox(IMMessage message, String errorMessage) {
        // errorMessage only feeds this log line; it is not stored with the inbox item.
        IMLogger.d("IMSDKMessageUtils", "onMessageReceived ackAndAddToInbox tag:"+errorMessage+",msg:"+message.getDebugString());

        SaveInboxItemAction action = new SaveInboxItemAction(message);
        // The inbox save is queued on the per-message processor instead of being run here.
        MessageProcessorFactory.getInstance().addAction(message,action);
    }

    /**
     * 取消上传
     * @param transUrl        任务ID
     */
    private static void stopUploadTask(IMMessage message, String transUrl) {
        // The proxy is chosen by the message's "upload_biz" ext value; with no proxy for that id
        // nothing is stopped, and a ProxyException is only printed.
        String bizId = message.getExtValue("upload_biz");
        IUploadProxy uploadProxy = UploadProxyFactory.getProxy(bizId);
        if (uploadProxy != null) {
            try {
                uploadProxy.stop(transUrl);
            } catch (ProxyException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null input, for a message owned by another uid, or when the content
     * cannot be decoded; only the decode failure also acks the inbox item.
     */
    public static IMMessage castMessage(IReceivedMessage msg, int origin) {
        if (msg == null) {
            return null;
        }
        // 丢弃非自己的Message
        if(msg.getOwnerUid() != IMSDKGlobalVariable.getCurrentUid())
        {
            TransportLogUtils.UploadLogI("IMSDKMessageUtils",  "castMessage error:owneruid="+msg.getOwnerUid()+", currentuid="+ IMSDKGlobalVariable.getCurrentUid() +", msg="+ msg);
            return null;
        }
        IMMessage im = MessageDecoder.parseChatContent(msg.getSendContent(), msg.getSender(), msg.getMsgId(), msg.getTime(), msg.getInboxMsgId(), msg.getConversationId(), msg.isRead(), msg.getConversationType(), msg.getFlag(),msg.getAttrs());
        if (im == null) {
            TransportLogUtils.UploadLogI("IMSDKMessageUtils",  "castMessage error:[" + msg + "]");

            // A placeholder with an EmptyBody, carrying only the time and inbox id, is still acked
            // to the inbox, so the inbox entry is handled even though the caller gets null.
            IMMessage tmpMessage = new IMMessage(new EmptyBody());
            tmpMessage.setTime(msg.getTime());
            tmpMessage.setInBoxMsgId(msg.getInboxMsgId());

            ackAndAddToInbox(tmpMessage, "decode error:" + msg.getInboxMsgId() + "," + msg.toString());
            return null;
        }

        if (msg.isRecall()) {
            // Recall flag 5 is one of the two values that MessageDispatcher.onMessageRecalled
            // dispatches.
            im.setRecallFlag(5);
        }

        im.setPlatformType(msg.getPlatformType());
        im.setMessageOrigin(origin);
        im.setMsgSeq(msg.getMsgSeq());

        if(msg.isListen())
        {
            // Added only when isListen is true, so the stored value is always the string "true".
            im.addExt(new MessageExtDelayed("LISTEN", msg.isListen()+""));
        }

        im.setQosFlag(msg.getQosFlag());
        im.setFlag(msg.getFlag());
        im.setAttrs(msg.getAttrs());

        return im;

    }

    /**
     * 获取Header里的map
     */
    public static Map<String, String> getHeaderMap(String pbHeader) {
        // Splits on CRLF and cuts each line at its first colon, so a value keeps any later colons:
        // "A: x\r\nB: y:z" gives {A=x, B=y:z}. A null header gives an empty map, and a later
        // duplicate key overwrites the earlier one.
        Map<String, String> map = new HashMap<>();
        if (pbHeader == null) {
            return map;
        }

        String[] headers = pbHeader.split("\r\n");
        for (String str : headers) {
            String[] strlist = str.split(":");
            // "Key:" splits to a single element because trailing empty strings are dropped, so a
            // key with no value is skipped.
            if (strlist.length >= 2) {
                int index = str.indexOf(":");
                String key = str.substring(0, index).trim();
                if (!key.equals("")) {
                    map.put(key, str.substring(index + 1).trim());
                }
            }
        }
        return map;
    }

    /**
     * 判断是否是agent用户
     */
    public static boolean isAgentUser(String uid) {

        // Both bounds are inclusive, and the uid is parsed once for each bound.
        return StringUtils.getLong(uid) >= 281474976710656L && StringUtils.getLong(uid) <= 4222124650659840L;

    }

    /**
     * 是否本地消息
     *
     * @param message 消息
     * @return true：是，false：否
     */
    public static boolean isLocalMessage(IMessage message) {
        // A null message is treated as local.
        if (message == null) {
            return true;
        }
        String localKey = message.getExtValue("KEY_LOCAL_ONLY");
        // KEY_LOCAL_ONLY存在的消息为本地提示
        if (!TextUtils.isEmpty(localKey)) {
            return true;
        }

        // Any status other than 6 or 3 counts as local. Only for those two statuses is the id
        // checked, and it must be strictly above the threshold to count.
        if(message.getStatus() != 6 && message.getStatus() != 3)
        {
            return true;
        }

        return message.getMsgId() > 4611686016279904256L;
    }

    /**
     * 判断是否是个人号
     *
     * @param uid 用户ID
     * @return true:是个人号，否则false
     */
    public static boolean isPersonalUser(String uid) {
        if (uid == null) {
            return false;
        }

        // True only for a non-null uid shorter than 13 characters: a 12-character uid is personal,
        // a 13-character uid is not.
        return !(uid.length() >= 13);
    }

    /**
     * A FINISH from the filter ends processing without an inbox ack. A FINISH from processBusiness
     * acks to the inbox. Only messages that pass both reach the receiver factory.
     */
    public static void onMessageReceived(IMMessage message) {
        if (message == null) {
            return;
        }

        ChatLog.d("chatLog", "onMessageReceived:conversationId:" + message.getConversationId() + ",sender:" + message.getSender() + ",inboxId:" + message.getInboxMsgId() + ",currentUri:" + IMSDKGlobalVariable.getCurrentUri() + ",msgId:" + message.getMsgId() + ",entityGroupType:" + message.getConversationType() + ",origin:" + message.getMessageOrigin() + ",time:" + IMSDKMessageUtils.translateMsgTime(message.getTime()) + ",contentType:" + message.getContentType());

        MessageFilter filter = Instance.get(MessageFilter.class);
        if(filter.filter(message) == ProcessorResult.FINISH)
        {
            IMLogger.d("IMSDKMessageUtils",  "onMessageReceived:filter.filter(message)==ProcessorResult.FINISH,"+message.getBody().getClass().getSimpleName()+",msg:"+message.getDebugString() );
            return;
        }

        if(message.processBusiness() == ProcessorResult.FINISH)
        {
            String tmp = "finished by process business:" + message.getBody().getClass().getSimpleName();
            ackAndAddToInbox(message, tmp);
            return;
        }

        MessageReceiverFactory messageReceiverFactory = Instance.get(MessageReceiverFactory.class);
        messageReceiverFactory.receiveMessage(message);
    }

    public static void removeAllTransmittingTask(IMConversationImpl conv) {
        if (conv == null) {
            return;
        }
        // Every sending message of the conversation is registered in DeletedMessagePool, so a
        // later setStatusAndNotify for it only drops it from the sending pool. The stops run on
        // the caller's thread, and a shared task id is not checked here, unlike
        // removeTransmittingTask.
        List<IMMessage> msgList = MessageDbOperator.getAllSendingMessage(conv.getConversationId());
        if (msgList.size() > 0) {

            for (IMMessage msg : msgList) {
                Instance.get(DeletedMessagePool.class).register(msg.getLocalMsgID(), msg);

                stopTransmitTask(msg, "taskId_download");
                stopTransmitTask(msg, "taskId_upload");
            }
        }
    }

    /**
     * 移除传输任务，只有发送中的消息才能移除任务。
     * 因此判断了状态
     */
    public static void removeTransmittingTask(final IMMessage message) {
        if (message == null) {
            return;
        }
        // Registration happens before the status check, so even messages that are not sending are
        // marked deleted.
        Instance.get(DeletedMessagePool.class).register(message.getLocalMsgID(), message);

        // Only a sending message (status 1) has transfer tasks to stop.
        if (message.getStatus() != 1)
            return;

        final String downloadTaskId = message.getExtValue("taskId_download");
        final String uploadTaskId = message.getExtValue("taskId_upload");

        if (TextUtils.isEmpty(downloadTaskId) && TextUtils.isEmpty(uploadTaskId))
            return;

        // The database query and the stops run on the net scheduler, off the caller's thread. The
        // upload key is checked before the download key.
        Observable<Void> observable = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                List<IMMessage> msgList = MessageDbOperator.getAllSendingMessage(message.getConversationId());
                stopTaskWhenSingle(msgList, message, "taskId_upload");
                stopTaskWhenSingle(msgList, message, "taskId_download");
                subscriber.onCompleted();
            }
        });
        RxJavaUtils.safeSubscribe(observable.subscribeOn(ImComExecutor.getInstance().getNetScheduler()));

    }

    /**
     * 由于taskId有可能在发送中的消息里复制，因此只暂停独占的taskId对应的任务
     */
    private static void stopTaskWhenSingle(List<IMMessage> msgList, IMMessage message, String taskIdKey) {
        // Nothing is stopped when the message has no task id under this key or no "upload_biz"
        // value.
        String currentMessageTaskId = message.getExtValue(taskIdKey);
        final String currentBizId = message.getExtValue("upload_biz");
        if (TextUtils.isEmpty(currentMessageTaskId) || TextUtils.isEmpty(currentBizId))
            return;

        // With one or no sending messages the task cannot be shared. Otherwise, if messages A and
        // B are both sending with the same upload id, removing A finds B's id and returns, leaving
        // the task running.
        if (msgList.size() > 1) {
            //检查是否有其他发送中消息使用同一个taskId，若有则不取消。
            for (IMMessage msg : msgList) {
                // The message being removed is skipped by comparing local ids.
                if (msg.getLocalMsgID().equals(message.getLocalMsgID())) {
                    continue;
                }
                String anotherMessageTaskId = msg.getExtValue(taskIdKey);
                if (TextUtils.isEmpty(anotherMessageTaskId))
                    continue;

                TransportLogUtils.UploadLogI("IMSDKMessageUtils",  "stopTaskWhenSingle: \n" + taskIdKey + "\n" + anotherMessageTaskId);
                if (currentMessageTaskId.equals(anotherMessageTaskId))
                    return;
            }
        }

        //只停止一个发送中的消息，可以取消上传的请求
        stopUploadTask(message, currentMessageTaskId);
    }

    /**
     * 停止任务
     */
    private static void stopTransmitTask(IMMessage msg, String taskIdKey) {
        // Both download and upload task ids are stopped through the same upload proxy call.
        String taskId = msg.getExtValue(taskIdKey);
        if (!TextUtils.isEmpty(taskId) && msg.getStatus() == 1) {//发送中的消息才取消下载
            ChatLog.d("IMSDKMessageUtils", "stopTransmitTask:" + taskId);
            stopUploadTask(msg, taskId);
        }
    }

    public static void reportException(Throwable e) {
        // Every report uses module name "im-coresdk-impl" and code 0.
        ErrorProxy.onError("im-coresdk-impl", 0, e);
    }


    public static void saveAndNotify(IMMessage message, IMConversationImpl conv, int truStatus) {
        // The status is set before saveOrUpdate so the stored copy carries it. The conversation is
        // then notified before the MessageDispatcher observers.
        message.setStatus(truStatus);
        MessageDbOperator.saveOrUpdate(message);
        conv.onMessageSend(message);
        MessageDispatcher.instance.onMessageSend(message);
    }

    /**
     * 设置消息状态并入库，之后会通知ui刷新
     */
    public static void setStatusAndNotify(int status, IMMessage message, IMConversationImpl conv) {
        // Passes a null throwable to the full overload.
        setStatusAndNotify(status, message, conv, null);
    }

    public static IMMessage translateHistoryMsg(HistoryMsg msg, String conversationId, int conversationType) {
        if (msg == null) {
            return null;
        }

        String content = msg.getContent();
        // The conversation message id is parsed as an int and the message id as a long. The inbox
        // id is fixed at 0 and the message is marked unread.
        int msgseq = StringUtils.getInt(msg.getConvMsgId());
        long msgid = StringUtils.getLong(msg.getMsgId());

        return MessageDecoder.parseChatContent(content, msg.getSender(), msgseq, msgid, 0, conversationId, false, conversationType, msg.getFlag(),msg.getAttrs());
    }

    /**
     * 转化消息发送时间
     */
    public static long translateMsgTime(long time)
    {
        // Keeps the upper 32 bits of the packed value: (1000L << 32) | 7 gives 1000.
        return time >> 32;
    }

    /**
     * 整理发送结果，记录enotify并入库，通知conv列表刷新
     * @param status
     * @param message
     * @param conv
     * @param throwable 错误对象
     */
    public static void setStatusAndNotify(int status, final IMMessage message, IMConversationImpl conv, Throwable throwable) {
        if (message == null) {
            TransportLogUtils.UploadLogI("send-trace",  "setStatusAndNotify message is null");
            return;
        }

        // A censor failure overrides whatever status the caller passed, forcing 4 and storing
        // REASON and DETAIL on the message.
        CensorFailInfo censorFailInfo = buildCensorFailInfo(throwable);
        if (censorFailInfo != null) {
            message.addExtValue("REASON", censorFailInfo.reason, false);
            message.addExtValue("DETAIL", censorFailInfo.detail, false);
            status = 4;
        }

        // 落库离线消息
        if(TextUtils.isEmpty(message.getExtValue("SAVE_DB"))
                && message.isSaveDb()
                && message.getMessageOrigin() == 4
                ) {
            // The SAVE_DB marker is added before saving, so repeat calls for the same message of
            // origin 4 save it to the search database only once.
            message.addExt(new MessageExtDelayed("SAVE_DB", "SAVE_DB"));
            MessageSearchDb.saveMessage(message);
        }

        SendingMessagePool pool = Instance.get(SendingMessagePool.class);
        DeletedMessagePool deletedMessagePool = Instance.get(DeletedMessagePool.class);
        // 如果在删除pool中，需要从发送pool中移除，不入库，不通知会话更新
        if (deletedMessagePool.contains(message.getLocalMsgID())) {
            // A deleted message leaves the sending pool and is not stored or announced, even if
            // its send has just succeeded.
            pool.remove(message.getLocalMsgID());
            return;
        }

        // Status 1 is saved and notified directly, and statuses 2, 3 and 4 go to the pool. Any
        // other status changes nothing beyond the search database save above.
        if (status == 1) {
            // 发送成功后更新送达率节点缓存中的消息
            if (message.isNeedFeedback()) {
                pool.replace(message.getLocalMsgID(), message);
            }
            saveAndNotify(message, conv, status);
        } else if (status == 3 || status == 2 || status == 4) {
            pool.changeSendStatus(message, conv, status);
        }
    }

    /**
     * 构造审查失败的信息
     */
    private static CensorFailInfo buildCensorFailInfo(Throwable throwable) {
        // Only the two censor error codes yield a result; any other code returns null and leaves
        // the caller's status unchanged.
        String error = ExceptionUtils.getErrorCode(throwable);
        String details = "";
        if (IM_CENSOR_CODE.equals(error)) {
            details = ExceptionUtils.getDaoOrResourceExceptionMessage(throwable);
        } else if (CENSOR_CODE.equals(error)) {
            String words = "";
            // For the plain censor code, the "words" field of the error JSON is rewrapped:
            // {"words":"abc"} becomes {"items":"abc"}. A JSONException leaves the details empty.
            String data = ExceptionUtils.getErrorJson(throwable);
            try {
                JSONObject jsonObject = new JSONObject(data);
                words = jsonObject.optString("words");
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("items", words);
                details = jsonObject1.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reason is normalized so both censor codes reach the message as IM_CENSOR_CODE.
            error = IM_CENSOR_CODE;
        } else {
            return null;
        }

        return new CensorFailInfo(error, details);
    }


    /**
     * Pairs the error code stored as REASON with the detail text stored as DETAIL; note that the
     * constructor takes the code first.
     */
    private static class CensorFailInfo {
        public String detail;
        public String reason;

        public CensorFailInfo(String error, String detail) {
            this.detail = detail;
            this.reason = error;
        }
    }
}
