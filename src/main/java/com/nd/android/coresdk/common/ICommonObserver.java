package com.nd.android.coresdk.common;

import com.nd.android.coresdk.message.interfaces.IMessage;

/**
 * Told of the IM connection's changes, of being signed out by another device and of recalled messages.
 */
public interface ICommonObserver {
    void onForceOffLine();

    void onIMConnectionStatusChanged(int status);

    void onMessageRecalled(IMessage message);
}
