/*
 * Menu-item listener that forwards a click to onNoDoubleClick only if more than 1000 ms have
 * passed since the last forwarded one.
 */
package com.nd.android.weiboui.widget;

import android.view.MenuItem;

import java.util.Calendar;

public abstract class NoDoubleMenuClickListener implements MenuItem.OnMenuItemClickListener{
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    protected abstract boolean onNoDoubleClick(final MenuItem menuItem);

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(menuItem);
        }
        // Reports the click as handled even when it was dropped, and the subclass result is
        // ignored.
        return true;
    }
}
