/*
 * Supplies the chat list item view for "img/xml" messages. It prefers a replacement view from
 * ReplaceLayoutSupporter and falls back to a ChatItemView_Picture built for the own or other side.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.viewInterface.replaceLayoutSupport.ReplaceLayoutSupporter;

public class PictureMessageViewCreator extends AbstractMessageViewCreator {

    public PictureMessageViewCreator() {
        super("img/xml");
    }

    @Override
    public View createView(Context context, boolean isOwn) {
        // Any Throwable from the replacement lookup is swallowed, so creation still reaches the
        // default view.
        try{
            View chatItemViewReplace = ReplaceLayoutSupporter.Instance.getChatItemViewReplace().getChatListItemPic(context, isOwn);
            if ( chatItemViewReplace != null ){
                return chatItemViewReplace;
            }
        }catch (Throwable e){
            // do nothing
        }
        return new ChatItemView_Picture(context, isOwn);
    }
}
