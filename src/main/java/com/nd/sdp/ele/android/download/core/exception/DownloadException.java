package com.nd.sdp.ele.android.download.core.exception;

/**
 * A download task failed.
 */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
