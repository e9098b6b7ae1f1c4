package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.messageCreator.interfaces.IControlMessageBuilder;

/**
 * Builds a control message.
 */
class ControlMessageBuilder extends BaseMessageBuilder implements IControlMessageBuilder {
}
