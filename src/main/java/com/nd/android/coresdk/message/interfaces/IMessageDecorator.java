package com.nd.android.coresdk.message.interfaces;

/**
 * Overrides how a message shows its sender and whether it is stored.
 */
public interface IMessageDecorator {
    String getSender();

    boolean isSaveDb();

    boolean isFromSelf();
}
