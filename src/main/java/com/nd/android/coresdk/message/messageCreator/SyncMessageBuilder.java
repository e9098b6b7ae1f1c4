package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;

/**
 * Builds a command that the user's other devices carry out, sent as a system message.
 */
class SyncMessageBuilder extends BaseTextMessageBuilder<SystemMessageBody> {
}
