package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.messageCreator.interfaces.IAssociateMessageBuilder;

/**
 * Builds a message that forwards other messages together.
 */
class AssociateMessageBuilder extends BaseMessageBuilder implements IAssociateMessageBuilder {
}
