package com.nd.hy.ele.common.widget.callback;

import android.content.DialogInterface;

/**
 * Told when a common dialog has been dismissed.
 */
public interface OnDialogDismissListener {

    void onDismiss(DialogInterface dialog);
}
