package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.cnfMessageBody.DispatchMessageBody;

/**
 * Builds a message that raises an app event at its receiver: the event, its content and its header.
 */
class DispatchEventMessageBuilder extends BaseMessageBuilder {
    DispatchEventMessageBuilder(String eventName, String eventSubName, String eventInfo) {
        DispatchMessageBody body = new DispatchMessageBody();
        body.setData(eventName, eventInfo, eventSubName);
        mBody = body;
    }
}
