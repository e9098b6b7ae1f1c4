package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * The processor of one command of system messages; the message is stored unless the processor says otherwise.
 */
public abstract class BaseSysMsgProcessor implements ISysMsgProcessor {

    protected IMMessage mMessage;
    protected SystemMessageBody mBody;

    public void initParam(IMMessage message, SystemMessageBody body) {
        mMessage = message;
        mBody = body;
    }

    @Override
    public boolean needStore() {
        return true;
    }
}
