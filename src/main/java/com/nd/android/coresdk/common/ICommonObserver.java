package com.nd.android.coresdk.common;

import com.nd.android.coresdk.conversation.interfaces.IMessageObserver;
import com.nd.android.coresdk.message.interfaces.IMessage;

/**
 * Told of the IM connection's changes, of being signed out by another device and of recalled messages, besides the
 * messages themselves (the dispatcher hands each observer those as an IMessageObserver).
 */
public interface ICommonObserver extends IMessageObserver {
    void onForceOffLine();

    void onIMConnectionStatusChanged(int status);

    void onMessageRecalled(IMessage message);
}
