// Stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves: a
// click listener that lets no second tap within half a second through.
package com.nd.android.social.mediaRecorder.view;

import android.os.SystemClock;
import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_DELAY = 500;
    private long last = -MIN_DELAY;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - last >= MIN_DELAY) {
            last = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
