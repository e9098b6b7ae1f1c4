/*
 * A Handler that forwards each message to a MessageHandler held only through a WeakReference.
 * Because of this, a queued message does not keep the receiver, such as an Activity, in memory.
 */
package com.erp.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Description 防止handler内存泄露
 */
public class CommonHandler extends Handler {
    private WeakReference<MessageHandler> mMessageHandler;

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    /**
     * With no Looper given, this uses the current thread's Looper, which must already exist.
     */
    public CommonHandler(MessageHandler messageHandler) {
        mMessageHandler = new WeakReference<>(messageHandler);
    }


    public CommonHandler(Looper looper, MessageHandler messageHandler) {
        super(looper);
        mMessageHandler = new WeakReference<>(messageHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler messageHandler = mMessageHandler.get();
        // Once the receiver has been garbage collected, messages are dropped without any error.
        if (messageHandler != null) {
            messageHandler.handleMessage(msg);
        }
    }
}
