package com.nd.android.coresdk.message.file.interfaces.fileinfo;

/**
 * A video that a message sends, with its length and size in pixels.
 */
public interface IMessageVideoInfo extends IMessageFileInfo {
    int getDuration();

    int getWidth();

    int getHeight();
}
