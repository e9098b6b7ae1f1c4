package com.nd.android.coresdk.message.file.interfaces.fileinfo;

/**
 * A file that a message sends: its local path, or its content-service id with its md5, and what it is.
 */
public interface IMessageFileInfo {
    String getPath();

    String getDentryId();

    String getMd5();

    long getSize();

    String getEncryption();

    String getName();

    String getMime();
}
