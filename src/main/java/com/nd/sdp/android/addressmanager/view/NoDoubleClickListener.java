/*
 * Forwards a click to onNoDoubleClick only when more than 1000 ms of wall-clock time have passed
 * since this instance last forwarded one. Because lastClickTime starts at 0, the first click
 * always passes.
 */
package com.nd.sdp.android.addressmanager.view;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0l;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
