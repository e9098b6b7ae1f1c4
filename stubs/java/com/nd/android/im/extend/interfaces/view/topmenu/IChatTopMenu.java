// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend): an item of a chat page's top menu, as
// plug-ins give it to the host: its name and icon, its place in the menu's order, and what a tap on it does for the
// page's conversation.
package com.nd.android.im.extend.interfaces.view.topmenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IChatTopMenu {
    String getName(Context context);

    int getICon();

    void onClick(Context context, IConversation conversation);

    String getSortName();
}
