package com.nd.module_im.viewInterface.chat.chatListItem;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A row of the chat's message list: the message that it shows.
 */
public interface IChatListItem {
    void setData(ISDPMessage message);

    ISDPMessage getData();
}
