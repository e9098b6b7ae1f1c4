package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * A bottom-menu function that opens an address for the chat; a component's function of the same address replaces it.
 */
public abstract class BottomFunction_DynChatInput extends BottomFunction_Base {
    /** Opens a function's address for the chat's conversation (a person's or a group's). */
    public interface TypeClickListener {
        void onClick(Context context, String url, IConversation conversation);
    }

    /** The address that the function opens. */
    public abstract String getUri();
}
