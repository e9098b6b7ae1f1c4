package com.nd.android.coresdk.message.messageSender.impl;

/**
 * Sends the answer to another device's request to upload a message to the server.
 */
public class UploadToServerMessageSender extends NoNeedFeedBackMessageSender {
}
