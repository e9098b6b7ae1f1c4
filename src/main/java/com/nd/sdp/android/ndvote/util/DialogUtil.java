package com.nd.sdp.android.ndvote.util;

import android.app.Dialog;

/**
 * The vote pages' dialogs.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    /** Closes the dialog if it shows (a page that goes away takes its dialog with it). */
    public static void release(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
