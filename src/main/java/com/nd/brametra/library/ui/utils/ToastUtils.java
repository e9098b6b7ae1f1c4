package com.nd.brametra.library.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts of the library; the "safe" ones may be called from any thread.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static View sView;

    private ToastUtils() {
    }

    /** A view that later toasts show instead of the default one (null for the default). */
    public static void setView(View view) {
        sView = view;
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(final Context context, final int resId) {
        showSafe(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(Context context, CharSequence text) {
        showSafe(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongSafe(Context context, CharSequence text) {
        showSafe(context, text, Toast.LENGTH_LONG);
    }

    private static void showSafe(final Context context, final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(context, text, duration);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(context, text, duration);
                }
            });
        }
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (sView != null) {
            toast.setView(sView);
        }
        toast.show();
    }
}
