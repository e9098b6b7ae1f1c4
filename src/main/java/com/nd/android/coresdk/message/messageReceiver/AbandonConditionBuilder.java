/*
 * Builds a SQL query that finds stored rows in the messages table matching an incoming message, to
 * decide whether to discard it. An unread message is matched by msgId. A message with a replaceId
 * is matched by rows with that replaceId and a later time. With neither condition the result is
 * null.
 */
package com.nd.android.coresdk.message.messageReceiver;

import android.text.TextUtils;

import com.nd.android.coresdk.message.impl.IMMessage;

public class AbandonConditionBuilder {

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL string literal; null passes
     * through unchanged.
     */
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * With replaceId r and time 100, this matches stored rows that have replaceId r and a time of
     * 101 or more.
     */
    private static String buildReplaceCondition(IMMessage message){
        String replaceId = message.getReplaceId();
        if (!TextUtils.isEmpty(replaceId)){
            return "(replaceId = '"+escape(replaceId)+"' and time > "+message.getTime()+")";
        }else {
            return null;
        }
    }

    /**
     * A message already marked read contributes no msgId part, and the two parts are joined with
     * OR; if both are absent the result is null.
     */
    private static String buildCondition(IMMessage message){
        String msgIdCondition = null;
        if (!message.isRead()) {
            msgIdCondition = "msgId"+" = "+message.getMsgId();
        }
        String replaceCondition = buildReplaceCondition(message);
        if (msgIdCondition == null) {
            return replaceCondition;
        }else if(replaceCondition == null){
            return msgIdCondition;
        }else {
            return msgIdCondition + " or " + replaceCondition;
        }
    }

    public static String getAbandonString(IMMessage message){
        if (message == null){
            return null;
        }
        String condition = buildCondition(message);
        if (condition != null) {
            return "select msgId,replaceId,time from messages where conversationId = '"
                    + escape(message.getConversationId())
                    + "' and ("
                    + condition
                    + ")";
        }else {
            return null;
        }
    }

}
