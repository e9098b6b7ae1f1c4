package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;

/**
 * Builds a message of a body that a business made (the factory's customMessage, or the business itself: im's
 * black-list observer builds its local tip so).
 */
public class CustomMessageBuilder extends BaseMessageBuilder {
    public CustomMessageBuilder(IMessageBody body) {
        mBody = body;
    }
}
