/*
 * Checked exception signalling that an upload failed; each constructor simply forwards its message
 * and cause to Exception.
 */
package com.nd.hy.android.edu.multimedia.upload.exception;

/**
 * 上传出错
 */
public class UploadException extends Exception {

    public UploadException() {
        super();
    }

    public UploadException(String message) {
        super(message);
    }

    public UploadException(String message, Throwable cause) {
        super(message, cause);
    }

    public UploadException(Throwable cause) {
        super(cause);
    }
}
