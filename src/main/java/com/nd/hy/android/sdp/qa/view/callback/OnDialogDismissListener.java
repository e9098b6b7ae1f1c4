package com.nd.hy.android.sdp.qa.view.callback;

import android.content.DialogInterface;

/** Told when a dialog of the component closes. */
public interface OnDialogDismissListener {
    void onDismiss(DialogInterface dialog);
}
