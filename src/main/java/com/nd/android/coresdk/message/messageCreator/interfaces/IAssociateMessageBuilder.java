package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

/**
 * Builds a message that forwards other messages together.
 */
public interface IAssociateMessageBuilder extends IMessageBuilder {
}
