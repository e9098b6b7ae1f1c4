package com.nd.hy.android.course.download.util;

import android.content.Context;

import com.nd.hy.ele.common.widget.dialog.IOSDialog;

/**
 * The confirmation dialogs of the local-download pages.
 */
public class DownloadCommonDialog {
    private DownloadCommonDialog() {
    }

    public static IOSDialog.Builder getDefaultBuilder(Context context) {
        return new IOSDialog.Builder(context);
    }
}
