/*
 * Extends the forwarded-message bean with a decoded message and an upload flag, both JSON-ignored
 * so they stay out of Jackson output. The message is decoded lazily from the inherited fields, and
 * equality ignores both extra fields.
 */
package com.nd.android.coresdk.message.forward;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;

import java.io.Serializable;

public class ForwardMessageItem extends ForwardMessageBean implements Serializable {
    @JsonIgnore
    private IMessage message = null;
    @JsonIgnore
    private boolean uploadSuccess = true;

    public ForwardMessageItem() {
    }

    /**
     * Copies all six inherited fields one by one. The new item starts with no message and
     * uploadSuccess true.
     */
    @JsonIgnore
    public ForwardMessageItem(ForwardMessageBean forwardMessageBean) {
        setContent(forwardMessageBean.getContent());
        setTime(forwardMessageBean.getTime());
        setMsgId(forwardMessageBean.getMsgId());
        setCustomType(forwardMessageBean.getCustomType());
        setConversationId(forwardMessageBean.getConversationId());
        setSender(forwardMessageBean.getSender());
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }

        // Requiring an item here keeps it from equaling a plain bean from this side. The rest is
        // the bean's six-field check.
        if (!(o instanceof ForwardMessageItem)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @JsonIgnore
    public IMessage getMessage() {
        // Decodes only when the custom type is null or empty and nothing is cached. A custom-typed
        // item returns null until setMessage supplies one, and a null decode is retried on the
        // next call.
        if (message == null && TextUtils.isEmpty(getCustomType())) {
            message = MessageDecoder.parseChatContent(
                    getContent(), getSender(), getMsgId(), getTime(), 0L, getConversationId(), true, 0
            );
        }
        return message;
    }

    @JsonIgnore
    public void setMessage(IMessage message) {
        this.message = message;
    }

    @JsonIgnore
    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    @JsonIgnore
    public void setIsUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}
