package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageAudioInfo;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

/**
 * Builds a voice message from a recording.
 */
public interface IAudioMessageBuilder extends IMessageBuilder {
    IMessageBuilder byInfo(IMessageAudioInfo audioInfo) throws IMCoreException;

    IMessageBuilder byPath(String path) throws IMCoreException;
}
