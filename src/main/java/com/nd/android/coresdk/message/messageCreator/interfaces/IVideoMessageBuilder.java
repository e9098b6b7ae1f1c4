package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageVideoInfo;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.VideoMessageBuilder;

/**
 * Builds a video message with its cover picture.
 */
public interface IVideoMessageBuilder extends IMessageBuilder {
    VideoMessageBuilder byInfo(IMessageVideoInfo videoInfo, IMessagePictureInfo coverInfo) throws IMCoreException;

    VideoMessageBuilder byPath(String videoPath, String coverPath) throws IMCoreException;

    VideoMessageBuilder needCompress();

    VideoMessageBuilder setShort(boolean isShort);
}
