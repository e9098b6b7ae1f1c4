/*
 * Click listener that forwards a click to onSafeClick only when more than 1000 ms have passed
 * since the last forwarded one.
 */
package com.nd.sdp.star.wallet.base;

import android.view.View;

import java.util.Calendar;

/**
 * Debounced click implementation
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            onSafeClick(v);
        }
    }
}
