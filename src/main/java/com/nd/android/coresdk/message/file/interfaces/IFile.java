package com.nd.android.coresdk.message.file.interfaces;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;

/**
 * A file that a message carries.
 */
public interface IFile extends IUploadFile {
    TransmitFileType getFileType();

    void setName(String name);

    void setFileSize(long fileSize);
}
