// Stand-in for the maker's IM message proxy layer (com.nd.sdp.android.proxylayer), which the IM
// host calls for each system message of the command a plug-in names.
package com.nd.sdp.android.proxylayer.msgProxy;

public interface ISysMsgProcessProxy {
    String getCommand();

    int getPriority();

    void setContent(String content);

    void procBusiness();

    boolean needStore();
}
