package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * A business outside the SDK that decides whether a system message is stored.
 */
public interface IExternalSysMsgProcessor {
    boolean needStore(IMMessage message, SystemMessageBody body);
}
