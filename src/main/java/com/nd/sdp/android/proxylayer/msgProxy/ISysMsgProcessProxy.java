package com.nd.sdp.android.proxylayer.msgProxy;

/**
 * The processor of the system messages of one command: the core SDK hands it each one's content and runs it.
 */
public interface ISysMsgProcessProxy {
    String getCommand();

    int getPriority();

    void setContent(String content);

    void procBusiness();

    boolean needStore();
}
