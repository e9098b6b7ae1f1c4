/*
 * Queued database action that records a message's inbox id and time in the inbox table. Messages
 * without a positive inbox id write nothing. Two actions count as equal when their messages are
 * equal.
 */
package com.nd.android.coresdk.dbAction.impl;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageComplete.InboxDbOperator;
import com.nd.android.coresdk.message.messageComplete.InboxItem;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 保存外箱消息记录的数据库对象
 */
public class SaveInboxItemAction implements IDbAction {
    private final IMMessage message;

    public SaveInboxItemAction(final IMMessage message) {
        this.message = message;
    }

    @Override
    public void execute() throws DbException {
        // Zero or negative inbox ids mean there is no inbox record to keep, so nothing is written.
        if (message.getInboxMsgId() <= 0) {
            return;
        }

        // Example: a time of 0x0000000500000001 shifted right by 32 stores 5 as msgTime.
        InboxItem obj = new InboxItem();
        //保存time的高32位作为msgTime
        obj.setMsgTime(message.getTime() >> 32);
        obj.setInboxId(message.getInboxMsgId());
        obj.setTag("message origin:" + message.getMessageOrigin());

        InboxDbOperator.saveInboxItemWithoutTransaction(obj);
    }

    @Override
    public void combine(IDbAction action) {
        // Combining only logs both actions; this action's message stays the same.
        Logger.d("MessageCompleteManagerP", "combine: this=" + this + ",that=" + action);
    }

    @Override
    public int hashCode() {
        // The hash follows the message, which matches equals comparing the messages.
        return message.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SaveInboxItemAction.class != o.getClass()) {
            return false;
        }
        SaveInboxItemAction that = (SaveInboxItemAction) o;

        return this.message.equals(that.message);
    }

    @Override
    public String toString() {
        return "SaveInboxItemAction:[" + message.getInboxMsgId() + "]";
    }
}
