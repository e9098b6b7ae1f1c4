package com.nd.sdp.live.impl.play.widget.watchtype;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The dialog of the watch-type picker, in the picker's theme.
 */
public class WatchTypeAppCompatDialog extends AppCompatDialog {
    public WatchTypeAppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
