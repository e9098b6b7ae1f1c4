package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

/**
 * Builds a picture message from a picture already sent, or from a local picture (which may be compressed first).
 */
public interface IImageMessageBuilder extends IMessageBuilder {
    IMessageBuilder byInfo(IMessagePictureInfo pictureInfo) throws IMCoreException;

    IImageMessagePathBuilder byPath(String path) throws IMCoreException;
}
