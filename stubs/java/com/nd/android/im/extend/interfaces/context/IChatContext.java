// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend), which the chat screen hands
// to its plug-ins: the chat a plug-in is shown in.
package com.nd.android.im.extend.interfaces.context;

import android.content.Context;
import android.widget.LinearLayout;

public interface IChatContext {
    Context getContext();

    String getConversationId();

    LinearLayout getHeaderContainer();
}
