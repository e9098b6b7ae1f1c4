package com.nd.android.coresdk.message.file.interfaces.fileinfo;

/**
 * A recording that a message sends, with its length.
 */
public interface IMessageAudioInfo extends IMessageFileInfo {
    int getDuration();
}
