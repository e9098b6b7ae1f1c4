/*
 * Shows a single reused custom toast, a rounded grey TextView with an optional left icon, from any
 * thread. Each showToast posts a ToastTask to a main-looper Handler, so the shared static Toast,
 * its view and the hide timer are only touched on the main thread. A task cancels the pending hide
 * and skips showing while the app is in the background or the text is empty. Otherwise it updates
 * or builds the toast and schedules hideRunnable to cancel it after the requested duration.
 */
package com.nd.cloud.base.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.R;

import java.util.List;

/**
 * toast
 */
public final class GlobalToast {

    /**
     * In milliseconds; used when a caller passes a duration of 0.
     */
    private static final int DEFAULT_DURATION = 2000;
    /**
     * Built by the first task that shows a toast and kept for later ones, so consecutive toasts
     * replace each other's text instead of stacking.
     */
    private static Toast mToast;
    private static TextView mToastView;
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a delay after each show and removed at the start of the next task, so only the
     * latest toast's duration decides when the toast is cancelled.
     */
    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
            }
        }
    };

    private GlobalToast() {
    }

    /**
     * Show the toast
     * 
     * @param context current context
     * @param text String to display
     * @param duration display time in milliseconds, 0 for the default
     */
    public static void showToast(Context context, String text, int duration) {
        // The task is posted even when the caller is on the main thread, so the work always runs
        // in a later message; the null context check happens inside the task.
        mHandler.post(new ToastTask(context, text, duration));
    }

    public static void showToast(Context context, int resId, String text, int duration) {
        mHandler.post(new ToastTask(context, resId, text, duration));
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // A resource id of 0 or below is ignored silently; the string is resolved with the
        // application context.
        Context ctx = context.getApplicationContext();
        if (resId <= 0) {
            return;
        }
        showToast(ctx, ctx.getResources().getString(resId), duration);
    }

    /**
     * imageResId becomes the left drawable; only resId is validated here.
     */
    public static void showToast(Context context, int imageResId, int resId, int duration) {
        if (context == null) {
            return;
        }
        Context ctx = context.getApplicationContext();
        if (resId <= 0) {
            return;
        }
        showToast(ctx, imageResId, ctx.getResources().getString(resId), duration);
    }

    /**
     * 判定当前程序是否为后台运行
     * 
     * @param context 当前上下文环境
     * @return 如果为后台运行则返回true,否则为false
     */
    @SuppressWarnings("deprecation")
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return false;
        }
        List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        boolean isBackgrounding = false;
        // Stops at the first process whose name begins with the package name, which also matches
        // names such as package:sub; only that process's importance decides. If no process
        // matches, the result stays false.
        for (RunningAppProcessInfo process : processes) {
            if (process.processName.startsWith(context.getPackageName())) {
                int importance = process.importance;
                isBackgrounding = !(importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE);
                break;
            }
        }
        return isBackgrounding;
    }

    static final class ToastTask implements Runnable {

        private Context context;
        private String text;
        private int duration;
        private int resId;

        ToastTask(Context context, String text, int duration) {
            this.context = context;
            this.text = text;
            this.duration = duration;
        }

        ToastTask(Context context, int resId, String text, int duration) {
            this.context = context;
            this.resId = resId;
            this.text = text;
            this.duration = duration;
        }

        @Override
        public void run() {
            if (null == context)
                return;
            // 尝试取ApplicationContext可防止内存泄漏
            context = context.getApplicationContext();
            // Removed before the early return below, so a task that shows nothing still drops the
            // pending hide of an earlier toast.
            mHandler.removeCallbacks(hideRunnable);
            // 当程序处于后台运行是，不显示toast
            if (isBackgroundRunning(context) || TextUtils.isEmpty(text)) {
                return ;
            }
            if (null != mToast) {
                mToastView.setText(text);
                // A zero resId clears any icon left by a previous toast, because the view is
                // reused.
                if (resId != 0)
                    mToastView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                else 
                    mToastView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mToast = new Toast(context);
                // The padding and the gap beside the icon both use the same half-margin dimension.
                int padding = (int) context.getResources().getDimension(R.dimen.co_size_activity_horizontal_margin_half);
                int compoundDrawablePadding = (int) context.getResources().getDimension(R.dimen.co_size_activity_horizontal_margin_half);
                mToastView = new TextView(context);                
                mToastView.setBackgroundResource(R.drawable.co_base_corners_grey_bg);
                mToastView.setPadding(padding, padding, padding, padding);
                mToastView.setCompoundDrawablePadding(compoundDrawablePadding);
                mToastView.setText(text);
                mToastView.setTextColor(Color.WHITE);
                if (resId != 0)
                    mToastView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                else 
                    mToastView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mToast.setView(mToastView);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            // For example, a duration of 0 becomes 2000, so the hide is posted 2000 ms later.
            if (0 == duration) {
                duration = DEFAULT_DURATION;
            }
            mHandler.postDelayed(hideRunnable, duration);
            mToast.show();
        }
    }
}
