package com.nd.android.coresdk.message.messageCodec;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;

/**
 * Reads a message as it travels: "Content-Type:TYPE", CRLF, the header lines, a blank line, then the body.
 */
public final class MessageDecoder {

    private MessageDecoder() {
    }

    /** A message without flag and attributes. */
    public static IMMessage parseChatContent(String content, String sender, long msgId, long time, long inboxMsgId,
                                             String conversationId, boolean isRead, int conversationType) {
        return parseChatContent(content, sender, msgId, time, inboxMsgId, conversationId, isRead, conversationType, 0, null);
    }

    /** The message, or null where the content has no type or its body can't be read. */
    public static IMMessage parseChatContent(String content, String sender, long msgId, long time, long inboxMsgId,
                                             String conversationId, boolean isRead, int conversationType, int flag,
                                             String attrs) {
        if (content == null || !content.startsWith(IMMessage.CONTENT_TYPE)) {
            return null;
        }
        int typeEnd = content.indexOf("\r\n");
        if (typeEnd < 0) {
            return null;
        }
        String contentType = content.substring(IMMessage.CONTENT_TYPE.length(), typeEnd).trim();
        int headerEnd = content.indexOf("\r\n\r\n", typeEnd);
        String header;
        String body;
        if (headerEnd < 0) {
            if (!content.startsWith("\r\n", typeEnd + 2)) {
                return null;
            }
            header = "";
            body = content.substring(typeEnd + 4);
        } else if (headerEnd == typeEnd) {
            header = "";
            body = content.substring(typeEnd + 4);
        } else {
            header = content.substring(typeEnd + 2, headerEnd + 2);
            body = content.substring(headerEnd + 4);
        }
        IMessageBody messageBody = Instance.get(MessageBodyParserFactory.class).parse(contentType, body);
        if (messageBody == null) {
            return null;
        }
        IMMessage message = new IMMessage(messageBody);
        message.setHeaderString(header);
        message.setSender(sender);
        message.setMsgId(msgId);
        message.setTime(time);
        message.setInBoxMsgId(inboxMsgId);
        message.setConversationId(conversationId);
        message.setRead(isRead);
        message.setEntityGroupType(conversationType);
        message.setFlag(flag);
        message.setAttrs(attrs);
        message.setStatus(3);
        return message;
    }
}
