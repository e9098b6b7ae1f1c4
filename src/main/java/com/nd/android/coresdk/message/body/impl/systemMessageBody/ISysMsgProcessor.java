package com.nd.android.coresdk.message.body.impl.systemMessageBody;

public interface ISysMsgProcessor {
    boolean needStore();

    void procBusiness();
}
