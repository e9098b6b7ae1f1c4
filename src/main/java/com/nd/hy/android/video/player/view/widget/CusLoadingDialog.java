package com.nd.hy.android.video.player.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The video page's loading dialog.
 */
public final class CusLoadingDialog {

    private CusLoadingDialog() {
    }

    /** A dialog with a spinning bar; type picks nothing else yet. */
    public static Dialog getDialog(Context context, int type, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
