/*
 * Creates the chat row view for the "solitaire/json" content type. A replacement view from
 * ReplaceLayoutSupporter is used when it returns one; otherwise, including when that lookup
 * throws, the built-in ChatItemView_SolitaireText is created.
 */
package com.nd.module_im.im.widget.chat_listitem.solitaire.ui;

import android.content.Context;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.module_im.viewInterface.replaceLayoutSupport.ReplaceLayoutSupporter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * MessageView创造工厂
 * <p>{@link com.nd.android.im.extend.interfaces.view.IMessageViewCreator}</p>
 */
public class SolitaireMessageViewCreator implements IMessageViewCreator {
    @Override
    public View createView(Context context, boolean isSelf) {
        try {
            View viewTemp = ReplaceLayoutSupporter.Instance.getChatItemViewReplace()
                    .getChatListItemSolitaire(context, isSelf); // 替换View
            if (viewTemp != null) {
                return viewTemp;
            }
        } catch (Throwable e) {
        }
        return new ChatItemView_SolitaireText(context, isSelf); // 内置View
    }

    @Override
    public String getSupportContentType() {
        return "solitaire/json";
    }

    @Override
    public boolean isSupportMessage(ISDPMessage isdpMessage) {
        // Every message of the supported content type is accepted without further filtering.
        return true;
    }

}
