/*
 * Keeps at most one tracked toast at a time. Each request is posted to the main thread, cancels
 * the toast still tracked, then shows a new one built on the application context. The toast is
 * held only through a weak reference, so cancel does nothing once it has been collected.
 */
package com.nd.hy.android.frame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 统一使用Application Toast类
 *
 * @see Toast#cancel()
 */
public class EleToastUtil {

    private static WeakReference<Toast> sWeakToast;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 显示短时消息
     *
     * @param text 消息内容
     */
    public static void showToast(final Context context, final String text) {
        if (context != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    cancel();
                    // An empty text still cancels the previous toast, so this call also serves to
                    // clear it.
                    if (!TextUtils.isEmpty(text)) {
                        final Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
                        sWeakToast = new WeakReference<>(toast);
                        toast.show();
                    }
                }
            });
        }
    }

    /**
     * 取消消息
     */
    public static void cancel() {
        if (sWeakToast != null) {
            final Toast toast = sWeakToast.get();
            if (toast != null) {
                toast.cancel();
                // The reference is cleared only when a live toast was cancelled.
                sWeakToast = null;
            }
        }
    }
}
