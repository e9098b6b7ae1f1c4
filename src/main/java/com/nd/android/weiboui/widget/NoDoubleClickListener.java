/*
 * Click listener that passes a click to onNoDoubleClick only when more than 500 ms have passed
 * since the last passed click; clicks in between are dropped and do not restart the window.
 */
package com.nd.android.weiboui.widget;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    protected abstract void onNoDoubleClick(final View view);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
