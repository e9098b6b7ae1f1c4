/*
 * Checked exception signalling that an upload was cancelled; each of its four constructors only
 * passes the message and cause on to Exception.
 */
package com.nd.hy.android.edu.multimedia.upload.exception;

/**
 * 上传取消
 *
 */
public class UploadCancelException extends Exception {

    public UploadCancelException() {
        super();
    }

    public UploadCancelException(String message) {
        super(message);
    }

    public UploadCancelException(String message, Throwable cause) {
        super(message, cause);
    }

    public UploadCancelException(Throwable cause) {
        super(cause);
    }
}
