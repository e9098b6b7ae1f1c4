package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.TextMessageBody;

/**
 * Builds a message with a telephone number, sent as text.
 */
class TelMessageBuilder extends BaseTextMessageBuilder<TextMessageBody> {
}
