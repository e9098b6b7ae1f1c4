package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

/**
 * Builds a file message from a local file or from a file already sent.
 */
public interface IFileMessageBuilder extends IMessageBuilder {
    IMessageBuilder byInfo(IMessageFileInfo fileInfo) throws IMCoreException;

    IMessageBuilder byPath(String path) throws IMCoreException;
}
