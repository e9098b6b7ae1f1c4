package com.nd.module_im.viewInterface.chat.topMenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * An item of a chat page's top menu: its name and icon, its place in the menu's order, and what a tap on it does for
 * the page's conversation.
 */
public interface IChatTopMenu {
    String getName(Context context);

    int getICon();

    void onClick(Context context, IConversation conversation);

    String getSortName();
}
