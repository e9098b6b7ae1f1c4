package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.BoxMessageBody;

/**
 * Builds a box message from its content (the box's XML).
 */
class BoxMessageBuilder extends BaseMessageBuilder {
    BoxMessageBuilder(String boxTicket) {
        BoxMessageBody body = new BoxMessageBody();
        body.setContent(boxTicket);
        mBody = body;
    }
}
