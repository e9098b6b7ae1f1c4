package com.nd.android.coresdk.message.file.interfaces.fileinfo;

/**
 * A picture that a message sends, with its size in pixels.
 */
public interface IMessagePictureInfo extends IMessageFileInfo {
    int getWidth();

    int getHeight();
}
