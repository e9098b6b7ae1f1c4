package com.nd.module_im.viewInterface.replaceLayoutSupport;

import android.content.Context;
import android.view.View;

/**
 * The chat list's rows that an app may give in place of the module's own (null: the module's row).
 */
public interface IChatItemViewReplace {
    View getChatListItemPic(Context context, boolean isOwn);

    View getChaListItemLink(Context context, boolean isOwn);

    View getChatListItemVideo(Context context, boolean isOwn);
}
