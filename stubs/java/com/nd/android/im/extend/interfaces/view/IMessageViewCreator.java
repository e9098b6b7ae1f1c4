// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend): what makes the chat list's row of a
// message's content type, for the sender's side or the other's, and which messages of the type it takes.
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IMessageViewCreator {
    View createView(Context context, boolean isSelf);

    String getSupportContentType();

    boolean isSupportMessage(ISDPMessage message);
}
