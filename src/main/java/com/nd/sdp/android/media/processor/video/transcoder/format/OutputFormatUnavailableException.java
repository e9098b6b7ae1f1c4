/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.nd.sdp.android.media.processor.video.transcoder.format;

/**
 * MediaFormat不可用异常
 */
public class OutputFormatUnavailableException extends RuntimeException {
    public OutputFormatUnavailableException(String message) {
        super(message);
    }
}
