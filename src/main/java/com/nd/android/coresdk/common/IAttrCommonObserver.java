package com.nd.android.coresdk.common;

import com.nd.android.coresdk.message.interfaces.IMessage;

/**
 * Also told when an attribute of a message changes.
 */
public interface IAttrCommonObserver extends ICommonObserver {
    void onMessageAttrChanged(IMessage message, String name, String oldValue, String newValue);
}
