package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * Makes the processors of one command of system messages.
 */
public interface ISysMsgProcessorCreator {
    String getCmd();

    ISysMsgProcessor createProcessor(IMMessage message, SystemMessageBody body);
}
