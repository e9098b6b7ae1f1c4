package com.nd.module_im.im.widget;

import android.view.View;

/**
 * The conversation list's row of a personal user-info conversation, in that row's layout.
 */
public class RecentContactItemView_PsnUserInfo extends RecentContactItemView {
    public RecentContactItemView_PsnUserInfo(View itemView) {
        super(itemView);
    }
}
