package com.nd.android.coresdk.common.enumConst;

/**
 * What a received message's business step leaves to do: CONTINUE keeps processing it as a chat message, FINISH
 * ends with the business step.
 */
public enum ProcessorResult {
    CONTINUE,
    FINISH
}
