package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessagePathBuilder;

/**
 * Builds a picture message.
 */
class ImageMessageBuilder extends BaseFileMessageBuilder<ImageBody, IMessagePictureInfo> implements IImageMessageBuilder {
    @Override
    public IMessageBuilder byInfo(IMessagePictureInfo pictureInfo) throws IMCoreException {
        return super.byInfo(pictureInfo);
    }

    @Override
    public IImageMessagePathBuilder byPath(String path) throws IMCoreException {
        super.byPath(path);
        return new ImageMessagePathBuilder(this);
    }
}
