package com.nd.android.coresdk.message.consumer;

/**
 * A package of messages that arrived online, one message a package.
 */
public class MessagePackageOnline extends MessagePackage {

    public MessagePackageOnline(String origin) {
        super(origin);
    }
}
