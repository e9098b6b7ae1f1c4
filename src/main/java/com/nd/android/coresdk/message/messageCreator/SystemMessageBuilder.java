package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;

/**
 * Builds a system message.
 */
class SystemMessageBuilder extends BaseTextMessageBuilder<SystemMessageBody> {
}
