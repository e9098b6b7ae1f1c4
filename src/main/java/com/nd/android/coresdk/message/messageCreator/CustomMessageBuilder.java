package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;

/**
 * Builds a message of a body that a business made.
 */
class CustomMessageBuilder extends BaseMessageBuilder {
    CustomMessageBuilder(IMessageBody body) {
        mBody = body;
    }
}
