package com.nd.module_im.im.msgAnimation.callback;

import android.view.ViewGroup;

import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;

/**
 * Where a message's animation plays: the view that holds it and the chat's bottom bar.
 */
public interface IMsgAnimationCallback {
    ViewGroup getAnimationParentView();

    ChatBottomView getAnimationChatBottomView();
}
