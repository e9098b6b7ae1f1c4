package com.nd.sdp.ele.android.download.core.exception;

/**
 * The task was paused or deleted while it ran.
 */
public class InterruptTaskException extends DownloadException {
    public InterruptTaskException(String message) {
        super(message);
    }
}
