/*
 * Supplies the chat list item view for "article/xml" messages, preferring a replacement view from
 * ReplaceLayoutSupporter.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.psp.IMRelevant.ChatListItemView_PspArticle;
import com.nd.module_im.viewInterface.replaceLayoutSupport.ReplaceLayoutSupporter;

/**
 * 公众平台消息View
 */

public class PspMessageViewCreator extends AbstractMessageViewCreator {

    public PspMessageViewCreator() {
        super("article/xml");
    }

    @Override
    public View createView(Context context, boolean isOwn) {
        // Any Throwable from the replacement lookup is swallowed, so creation still reaches the
        // default view.
        try{
            View chatItemViewReplace = ReplaceLayoutSupporter.Instance.getChatItemViewReplace().getChatListItemPspArticle(context, isOwn);
            if ( chatItemViewReplace != null ){
                return chatItemViewReplace;
            }
        }catch (Throwable e){
            // do nothing
        }
        // The default article view is built from the context alone, so isOwn only affects the
        // replacement lookup.
        return new ChatListItemView_PspArticle(context);
    }
}
