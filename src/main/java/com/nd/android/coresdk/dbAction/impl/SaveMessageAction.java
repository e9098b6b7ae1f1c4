/*
 * Queued database action that stores a received message. Two actions are equal when their messages
 * are equal, or when they share a conversation id and a non-empty replace id. combine merges such
 * a pair into one save: the later message is kept, and the earlier one's time and id carry over
 * when its box body says the time is not to be replaced.
 */
package com.nd.android.coresdk.dbAction.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

/**
 * 保存消息的数据库对象
 */
public class SaveMessageAction implements IDbAction {
    /**
     * Not final, because combine swaps in the later of the two messages.
     */
    private IMMessage message;

    public SaveMessageAction(IMMessage message) {
        this.message = message;
    }

    @Override
    public int hashCode() {
        // Equal actions always share a conversation, so hash on the conversation id.
        Object conversationId = message.getConversationId();
        return conversationId == null ? 0 : conversationId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SaveMessageAction.class != o.getClass()) {
            return false;
        }
        SaveMessageAction that = (SaveMessageAction) o;

        // Equal messages match at once; otherwise a match needs a non-empty replace id on this
        // message, the same conversation id and the same replace id.
        if (this.message.equals(that.message)) {
            return true;
        }
        if (TextUtils.isEmpty(this.message.getReplaceId())) {
            return false;
        }
        if (!this.message.getConversationId().equals(that.message.getConversationId())) {
            return false;
        }
        if (this.message.getReplaceId().equals(that.message.getReplaceId())) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() throws DbException {
        MessageDbOperator.saveMessageOnReceived(message);
    }

    /**
     * Combining does nothing unless the other action saves a message with a non-empty replace id
     * in the same conversation; it does not compare the replace ids themselves.
     */
    @Override
    public void combine(IDbAction action) {
        //合并替换ID相同的消息，取时间靠后的那个取保存进数据库
        if (!(action instanceof SaveMessageAction)) {
            return;
        }
        IMMessage otherMsg = ((SaveMessageAction) action).message;
        IMLogger.i("MessageCompleteManagerP", "combine: this=" + this + ",that=" + action);
        if (TextUtils.isEmpty(otherMsg.getReplaceId())) {
            return;
        }
        if (!otherMsg.getConversationId().equals(this.message.getConversationId())) {
            return;
        }

        //把时间较新的那个消息取出来，
        IMMessage timeOfEarlierMsg;
        IMMessage timeOfLatterMsg;
        // Equal times put the other message in the earlier slot, so this action's own message is
        // kept.
        if (otherMsg.getTime() > this.message.getTime()) {
            timeOfEarlierMsg = this.message;
            timeOfLatterMsg = otherMsg;
        } else {
            timeOfEarlierMsg = otherMsg;
            timeOfLatterMsg = this.message;
        }

        //如果消息body是box消息，并且不需要更新该消息的时间戳，则把较早消息的时间戳设置给较晚消息
        boolean needModifyTime = true;
        // Only a box body on the earlier message can turn the time change off; any other body
        // keeps needModifyTime true, so the later message keeps its own time.
        if (timeOfEarlierMsg.getBody() instanceof BoxMessageBody) {
            BoxMessageBody body = (BoxMessageBody) timeOfEarlierMsg.getBody();
            needModifyTime = body.isNeedReplaceTime();
        }

        if (!needModifyTime) {
            timeOfLatterMsg.setTime(timeOfEarlierMsg.getTime());
            // Example: this message at time 100 with a box body that does not need its time
            // replaced, and the other at 200, keeps the other message but gives it time 100 and
            // this message's id.
            timeOfLatterMsg.setMsgId(timeOfEarlierMsg.getMsgId());
        }
        //将最新那个设置成最新结果
        this.message = timeOfLatterMsg;

    }

    @Override
    public String toString() {
        return "SaveMessageAction{" +
                "replaceId =" + this.message.getReplaceId() +
                ",inboxId = " + this.message.getInboxMsgId() +
                "}";
    }
}
