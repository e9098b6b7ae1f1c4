package com.nd.module_im.viewInterface.recentConversation.titlemenu;

import android.content.Context;

/**
 * An item of the conversation list's title menu: the list shows its label and icon, in its place of the sort order,
 * and hands it the tap.
 */
public interface ITitleMenu {
    int getId();

    String getLabel(Context context);

    int getIcon();

    void onClick(Context context);

    int getShowAsAction();

    String getSortName();

    /** The address that the item opens, which tells a configured item apart; never null. */
    String getUrl();
}
