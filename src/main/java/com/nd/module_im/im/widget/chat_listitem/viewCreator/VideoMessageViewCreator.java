/*
 * Supplies the chat list item view for "video/xml" messages. It prefers a replacement view from
 * ReplaceLayoutSupporter and falls back to a ChatItemView_Video built for the own or other side.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.module_im.viewInterface.replaceLayoutSupport.ReplaceLayoutSupporter;

public class VideoMessageViewCreator extends AbstractMessageViewCreator {

    public VideoMessageViewCreator() {
        super("video/xml");
    }

    @Override
    public View createView(Context context, boolean isOwn) {
        // Any Throwable from the replacement lookup is swallowed, so creation still reaches the
        // default view.
        try{
            View chatItemViewReplace = ReplaceLayoutSupporter.Instance.getChatItemViewReplace().getChatListItemVideo(context, isOwn);
            if ( chatItemViewReplace != null ){
                return chatItemViewReplace;
            }
        }catch (Throwable e){
            // do nothing
        }
        return new ChatItemView_Video(context, isOwn);
    }
}
