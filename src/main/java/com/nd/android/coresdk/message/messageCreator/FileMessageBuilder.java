package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder;

/**
 * Builds a file message.
 */
class FileMessageBuilder extends BaseFileMessageBuilder<FileBody, IMessageFileInfo> implements IFileMessageBuilder {
    @Override
    public IMessageBuilder byInfo(IMessageFileInfo fileInfo) throws IMCoreException {
        return super.byInfo(fileInfo);
    }
}
