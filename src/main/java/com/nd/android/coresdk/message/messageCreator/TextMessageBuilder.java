package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.TextMessageBody;

/**
 * Builds a text message.
 */
class TextMessageBuilder extends BaseTextMessageBuilder<TextMessageBody> {
}
