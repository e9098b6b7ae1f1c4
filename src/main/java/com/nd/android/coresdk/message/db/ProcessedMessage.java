/*
 * An entry of the recent-message list. Equality and hash use only msgId, so contains finds a
 * repeat whatever its timestamp, which serves only for expiry.
 */
package com.nd.android.coresdk.message.db;

/**
 * 已经处理的消息，保存到索引前会加入最近队列，用于判断一分钟内是否收到重复的消息。
 */

class ProcessedMessage {
    String msgId;
    long timestamp;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ProcessedMessage.class != o.getClass()) {
            return false;
        }

        ProcessedMessage that = (ProcessedMessage) o;

        return msgId.equals(that.msgId);
    }

    @Override
    public int hashCode() {
        return msgId.hashCode();
    }
}
