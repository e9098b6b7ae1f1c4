/*
 * Builds and drives MaterialDialog progress and confirmation dialogs. The create methods only
 * build dialogs, on the caller's thread. showDialog, setProgressDialogProgress and
 * dismissProgressDialog post their work to the main looper, so any thread may call them and they
 * run later, in posting order. Each posted action ignores a null dialog and prints, rather than
 * throws, any exception.
 */
package com.nd.sdp.replugin.host.wrapper.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.sdp.replugin.host.wrapper.R;

public class MaterialDialogUtils {

    public static void dismissProgressDialog(final MaterialDialog dialog) {
        // Posted rather than run directly, so a background thread can close the dialog; it runs
        // after anything already queued on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null == dialog)
                        return;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Also shows a hidden dialog, so the first progress update makes it visible without a separate
     * showDialog call.
     */
    public static void setProgressDialogProgress(final MaterialDialog dialog, final int progress) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null == dialog)
                        return;
                    if (dialog.isShowing()) {
                        dialog.setProgress(progress);
                    } else {
                        if (null != dialog) {
                            dialog.setProgress(progress);
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static MaterialDialog createProgressDialog(Context context, String dialogTitle, String dialogContent) {
        if (null == context) {
            return null;
        }
        // Determinate bar with max 100 and no min/max label, so progress values are percentages;
        // back and outside touches don't close it, leaving the cancel button.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(dialogTitle)
                .content(dialogContent)
                .theme(Theme.LIGHT)
                .progress(false, 100, false)
                .negativeText(context.getString(R.string.dialog_buttion_cancel))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .build();
        return dialog;
    }


    public static MaterialDialog createUltimateProgressDialog(Context context, String title, String content) {
        if (null == context) {
            return null;
        }
        // Indeterminate progress with no buttons and cancelling disabled, so only code such as
        // dismissProgressDialog closes it.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(title)
                .content(content)
                .progress(true, 100)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .build();
        return dialog;
    }

    public static MaterialDialog createNetworkCheckDialog(Context context, MaterialDialog.SingleButtonCallback linstener, int stringId, String pluginName, String appName) {
        String targetPluginName = appName + context.getResources().getString(R.string.constants_plugin);
        // stringId must be a format string taking two arguments: pluginName, then appName followed
        // by the constants_plugin text.
        String content = context.getResources().getString(stringId, pluginName, targetPluginName);
        // One listener serves both buttons, so it must tell them apart by the DialogAction it
        // receives.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.dialog_network_check_title))
                .content(content)
                .positiveText(context.getResources().getString(R.string.dialog_buttion_confirm))
                .negativeText(context.getResources().getString(R.string.dialog_buttion_cancel))
                .theme(Theme.LIGHT)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onNegative(linstener)
                .onPositive(linstener)
                .build();
        return dialog;
    }

    public static void showDialog(final MaterialDialog dialog) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null == dialog)
                        return;
                    // Skips show on a dialog that is already showing, so repeated calls show it
                    // once.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
