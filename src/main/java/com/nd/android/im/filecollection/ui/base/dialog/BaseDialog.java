package com.nd.android.im.filecollection.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of the file collection's screens: made at once, by init(), for the given context.
 */
public abstract class BaseDialog {
    protected Context mContext;
    protected Dialog mDialog;

    public BaseDialog(Context context) {
        mContext = context;
        init();
    }

    protected abstract void init();
}
