/*
 * Supplies default IContactType behaviour driven by mContactType. Equality, hash code, type code
 * and description all derive from that field. Every entity id is rejected, conversations are
 * always built as P2P, and ordering compares priorities.
 */
package com.nd.android.coresdk.contact.impl;

import com.nd.android.coresdk.contact.interfaces.IContactType;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;

/** @ingroup  go_chatGp2  */
public abstract class BaseContactType implements IContactType {

    /**
     * Package-private and UNKNOWN by default. Equality and hashing use only this field, so
     * instances of different subclasses holding the same ContactType compare equal.
     */
    ContactType mContactType = ContactType.UNKNOWN;

    @Override
    public IMConversationImpl createConversation(ConversationBean conversationBean) {
        if (conversationBean == null) {
            return null;
        }
        return new IMConversationImpl_P2P(conversationBean);
    }

    @Override
    public boolean isValid(String entityId) {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseContactType)) return false;

        BaseContactType that = (BaseContactType) o;

        return mContactType == that.mContactType;
    }

    @Override
    public String getDesc() {
        return mContactType.getDesc();
    }

    @Override
    public int getType() {
        return mContactType.getValue();
    }

    @Override
    public int hashCode() {
        return mContactType.hashCode();
    }

    @Override
    public int compareTo(IContactType other) {
        // Higher priority sorts first: priorities 5 against 2 give -1, so the 5 comes before the
        // 2, and equal priorities give 0.
        return getPriority() > other.getPriority() ? -1 : (
                getPriority() == other.getPriority() ? 0 : 1
        );
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
