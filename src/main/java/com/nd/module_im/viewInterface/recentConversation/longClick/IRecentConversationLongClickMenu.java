package com.nd.module_im.viewInterface.recentConversation.longClick;

import android.content.Context;
import android.view.View;

/**
 * An item of the menu that a long press on a conversation of the conversation list shows: its label, and what a tap
 * on it does (the row's view is handed in).
 */
public interface IRecentConversationLongClickMenu {
    String getLabel(Context ctx);

    void onClick(View imageView);
}
