/*
 * Shortcuts for short and long toasts. The string variants do nothing for a null context.
 * showToastResource resolves a string resource and logs, rather than throws, any failure,
 * including a null context or a missing resource.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.commons.util.logger.Logger;

public final class ToastUtil2 {

    private ToastUtil2() {
    }

    /**
     * Behaves the same as showShortToast.
     */
    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }


    public static void showShortToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastResource(Context ctx, int id) {
        try {
            Toast.makeText(ctx, ctx.getResources().getString(id), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.e(ToastUtil2.class, e.getMessage());
        }
    }

}
