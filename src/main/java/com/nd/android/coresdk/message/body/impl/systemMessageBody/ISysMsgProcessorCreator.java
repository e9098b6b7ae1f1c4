package com.nd.android.coresdk.message.body.impl.systemMessageBody;


public interface ISysMsgProcessorCreator {
}
