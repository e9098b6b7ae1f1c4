package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.PspEventMessageBody;

/**
 * Builds an event message to a public account.
 */
class PspEventMessageBuilder extends BaseMessageBuilder {
    PspEventMessageBuilder(String eventName, String eventInfo) {
        PspEventMessageBody body = new PspEventMessageBody();
        body.setData(eventName, eventInfo);
        mBody = body;
    }
}
