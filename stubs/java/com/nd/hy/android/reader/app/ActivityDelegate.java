// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: the player's
// host page, which closes when the player finishes.
package com.nd.hy.android.reader.app;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.reader.ReaderPlayer;

public class ActivityDelegate {
    private final FragmentActivity activity;

    public ActivityDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void finish(ReaderPlayer readerPlayer) {
        activity.finish();
    }

    public boolean isFullScreen() {
        return false;
    }
}
