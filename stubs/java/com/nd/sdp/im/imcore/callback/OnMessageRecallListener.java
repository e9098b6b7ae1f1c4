// Stand-in for the IM transport SDK (com.nd.sdp.im.imcore): a listener of the transport that the IM core SDK implements.
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.imcore.message.ISendMessage;

public interface OnMessageRecallListener {
    void onResponse(ISendMessage sendMessage, String errorMessage);
}
