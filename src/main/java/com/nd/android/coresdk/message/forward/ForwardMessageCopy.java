package com.nd.android.coresdk.message.forward;

/**
 * Asks the forward service to copy a bundle into another conversation.
 */
public class ForwardMessageCopy {
    public String to_convid;
}
