package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * Turns the core SDK's messages into the IM SDK's by their content type: text, custom (a JSON command), box,
 * article and system messages; any other kind is an unknown message.
 */
public final class MessageTransfer {
    private MessageTransfer() {
    }

    public static ISDPMessage translate(IMMessage message) {
        if (message == null) {
            return null;
        }
        String type = message.getContentType() == null ? "" : message.getContentType();
        if (type.startsWith("text/")) {
            return new TextMessage(message);
        }
        if (type.contains("custom") || type.equals("application/json")) {
            return new CustomMessage(message);
        }
        if (type.contains("box")) {
            return new BoxMessage(message);
        }
        if (type.equals("article/xml")) {
            return new ArticleMessageImpl(message);
        }
        if (message.getBody() instanceof SystemMessageBody) {
            return new SystemMessageImpl(message);
        }
        return new UnknownMessageImpl(message);
    }

    /** A message as the core's observers get it: the core's own messages are translated, others are none. */
    public static ISDPMessage translate(IMessage message) {
        return message instanceof IMMessage ? translate((IMMessage) message) : null;
    }

    public static List<ISDPMessage> translate(List<IMMessage> messages) {
        List<ISDPMessage> result = new ArrayList<>();
        for (IMMessage message : messages) {
            ISDPMessage translated = translate(message);
            if (translated != null) {
                result.add(translated);
            }
        }
        return result;
    }

    private static final class TextMessage extends UnknownMessageImpl implements ITextMessage {
        TextMessage(IMMessage message) {
            super(message);
        }
    }

    private static final class CustomMessage extends UnknownMessageImpl implements ICustomMessage {
        CustomMessage(IMMessage message) {
            super(message);
        }
    }

    private static final class BoxMessage extends UnknownMessageImpl implements IBoxMessage {
        BoxMessage(IMMessage message) {
            super(message);
        }
    }
}
