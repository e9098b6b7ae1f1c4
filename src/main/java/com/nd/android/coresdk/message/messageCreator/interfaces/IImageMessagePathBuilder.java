package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

/**
 * Builds a picture message from a local picture.
 */
public interface IImageMessagePathBuilder extends IMessageBuilder {
    /** Sends a compressed copy of the picture. */
    IMessageBuilder needCompress();
}
