package com.nd.brametra.library.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The library's waiting dialog.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
