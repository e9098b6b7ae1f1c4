package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The conversation list's tip while the IM is offline, which leads to the ad-hoc chat room (its text is in the
 * layout im_chat_offline_goto_adhoc_tip).
 */
public class OfflineGotoAdhocTipView extends TextView {
    public OfflineGotoAdhocTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
