/*
 * Builds an indeterminate, cancelable material-dialogs progress dialog showing the given text;
 * build() does not show it, so the caller calls show().
 */
package com.nd.hy.android.sdp.qa.view.widget.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 全局公共Dialog构建
 *
 */
public class CommonDialogBuilder {
    public CommonDialogBuilder() {

    }

    public static MaterialDialog createProgressDialog(Context context, String content) {
        return new MaterialDialog.Builder(context).progress(true, 0).cancelable(true).content(content).build();
    }
}
