package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

/**
 * Builds a control message (recall, shake, force offline...).
 */
public interface IControlMessageBuilder extends IMessageBuilder {
}
