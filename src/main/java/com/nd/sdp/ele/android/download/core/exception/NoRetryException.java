package com.nd.sdp.ele.android.download.core.exception;

/**
 * A failure that trying again won't mend (the server refuses the file), so the task does not retry.
 */
public class NoRetryException extends DownloadException {
    public NoRetryException(String message) {
        super(message);
    }
}
