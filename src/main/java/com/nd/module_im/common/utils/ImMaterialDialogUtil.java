package com.nd.module_im.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The IM module's progress dialogs: one that turns while a request runs, and closing a dialog that may be gone.
 */
public final class ImMaterialDialogUtil {
    private ImMaterialDialogUtil() {
    }

    /** An indeterminate progress dialog with the title (none where empty) and the text; shown by the caller. */
    public static MaterialDialog createMaterialProgressDialog(Context context, String title, String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).content(content).progress(true, 0)
                .cancelable(false);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        return builder.build();
    }

    /** Closes the dialog where it is showing. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window that it belonged to is gone
            }
        }
    }
}
