/*
 * Queued database action that saves a conversation, and can first recount its unread messages from
 * the read cursor. Two actions for the same conversation are equal, and combining them keeps the
 * recount if either action asked for it.
 */
package com.nd.android.coresdk.dbAction.impl;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.db.MessageDbOperator;

/**
 * 修改会话的数据库对象
 */
public class UpdateConversationAction implements IDbAction {
    private final IMConversationImpl conversation;
    /**
     * When true, execute recounts unread messages from the database before saving, rather than
     * saving the count already on the bean.
     */
    private boolean needResetUnreadCount = false;

    public UpdateConversationAction(final IMConversationImpl conversation, boolean needResetUnreadCount) {
        this.conversation = conversation;
        this.needResetUnreadCount = needResetUnreadCount;
    }

    @Override
    public int hashCode() {
        // 与equals一致，只取决于会话
        return conversation.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || UpdateConversationAction.class != o.getClass()) {
            return false;
        }

        UpdateConversationAction obj = (UpdateConversationAction) o;
        return conversation.equals(obj.conversation);
    }

    @Override
    public void execute() throws DbException {
        if (this.needResetUnreadCount) {
            // The unread count is rebuilt from the messages stored after the bean's read cursor in
            // this conversation.
            conversation.getBean().setUnreadCount(MessageDbOperator.getUnreadMessageCount(conversation.getConversationId(), conversation.getBean().getReadCursor()));
        }

        // 更新到数据库
        ConversationDbOperator.saveOrUpdateConversation(conversation);
    }

    @Override
    public void combine(IDbAction action) {
        //如果其中一个要求重置未读则最终的数据库对象也重置未读
        if (action instanceof UpdateConversationAction) {
            UpdateConversationAction obj = (UpdateConversationAction) action;
            // Once true, the flag stays true; e.g. combining false with true gives true, and true
            // with false also stays true.
            if (!needResetUnreadCount) {
                needResetUnreadCount = obj.needResetUnreadCount;
            }
        }
    }

    @Override
    public String toString() {
        return "UpdateConversationAction{" +
                "mConversation=" + conversation.getConversationId() +
                ", mNeedResetUnreadCount=" + needResetUnreadCount +
                "}";
    }
}
