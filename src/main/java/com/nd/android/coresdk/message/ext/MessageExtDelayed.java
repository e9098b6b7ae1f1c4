package com.nd.android.coresdk.message.ext;

/**
 * An extension that is stored with the message when the message is saved, not written to the database at once.
 */
public class MessageExtDelayed extends MessageExt {

    public MessageExtDelayed(String key, String value) {
        super(key, value);
        toLocalDb(false);
    }
}
