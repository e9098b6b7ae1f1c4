package com.nd.sdp.android.im.push.sdk.callback;

import java.util.Map;

/**
 * A message that the push service delivers to the app.
 */
public class IMPushMessage {
    public String messageId;
    /** Whom the message is for (a user's id as text). */
    public String topic;
    public String appId;
    public String content;
    public String contentType;
    public long messageTime;
    public int messageType;
    /** The message's own fields: "event" names an app event to raise, "url" the page that its notification opens. */
    public Map<String, String> extraData;
}
