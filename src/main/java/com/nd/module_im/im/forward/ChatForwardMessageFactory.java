package com.nd.module_im.im.forward;

import com.nd.android.coresdk.message.body.impl.LinkMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.CustomMessageBuilder;

import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Makes the message that a forward sends from its JSON form ({"content_type": ..., "content": {...}}); a link
 * ("LINK": link, title, summary) becomes a link message.
 */
public enum ChatForwardMessageFactory {
    INSTANCE;

    public ISDPMessage create(JSONObject json) throws Exception {
        String type = json.getString("content_type");
        if (!"LINK".equals(type)) {
            throw new IllegalArgumentException("can't forward a message of " + type);
        }
        JSONObject content = json.getJSONObject("content");
        IMMessage message = (IMMessage) new CustomMessageBuilder(LinkMessageBody.newInstance(content.getString("link"),
                null, null, content.optString("title"), content.optString("summary"), null)).build();
        return new SDPMessageImpl<LinkMessageBody>(message);
    }
}
