package com.nd.brametra.common.sdk.ui;

import android.content.Context;

/**
 * The loading dialog of the common SDK's pages: the one that the retrofit helpers show.
 */
public class CustomProgressDialog extends retrofit.http.progress.CustomProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }
}
