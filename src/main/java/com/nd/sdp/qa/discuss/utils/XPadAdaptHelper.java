/*
 * Opens pages through XWindowManager and fits dialog windows to the current page area when the
 * device is in pad HD mode. Both start methods derive a default page name when none is given.
 * adjustWindowAttribute and adjustWindowShade read the mode and the page rect from XWindowManager.
 */
package com.nd.sdp.qa.discuss.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.nd.sdp.qa.discuss.R;
import com.nd.xst.window.manager.sdk.XWindowManager;
import com.nd.xst.window.manager.sdk.constants.XWindowOpenMode;

public class XPadAdaptHelper {

    /**
     * startActivity
     *
     * @see #startActivityWithIntent(Context, Intent, String)
     */
    public static void startActivityWithIntent(Context context, Intent intent) {
        startActivityWithIntent(context, intent, null);
    }

    /**
     * 启动activity
     */
    public static void startActivityWithIntent(Context context, Intent intent, String pageName) {
        // A null context or intent does nothing. A context that is not an Activity adds
        // FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity outside an activity's
        // task. With no pageName, the name is the target class name (or empty), then "_", then the
        // context hash code, as in "com.a.DetailActivity_1234". The open mode follows the parent
        // page when no page config is found.
        if (null == context || null == intent) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        XWindowManager.openPageWithIntent(context,
                TextUtils.isEmpty(pageName)
                        ? ((intent.getComponent() != null && !TextUtils.isEmpty(intent.getComponent().getClassName()))
                        ? intent.getComponent().getClassName() : "")
                        + "_"
                        + context.hashCode()
                        : pageName,
                intent,
                XWindowOpenMode.FOLLOW_PARENT_IF_PAGE_CONFIG_NOT_FOUND);
    }

    /**
     * @see #startActivityForResultWithIntent(Context, Intent, String, int)
     */
    public static void startActivityForResultWithIntent(Context context, Intent intent, int requestCode) {
        startActivityForResultWithIntent(context, intent, null, requestCode);
    }

    /**
     * 启动activity，获取回调值
     */
    public static void startActivityForResultWithIntent(Context context, Intent intent, String pageName, int requestCode) {
        // Uses the same page-name rule as startActivityWithIntent, but adds no NEW_TASK flag and
        // passes requestCode through for the result.
        if (context == null || intent == null) {
            return;
        }
        XWindowManager.openPageWithIntentForResult(context,
                requestCode,
                TextUtils.isEmpty(pageName)
                        ? ((intent.getComponent() != null && !TextUtils.isEmpty(intent.getComponent().getClassName()))
                        ? intent.getComponent().getClassName() : "")
                        + "_"
                        + context.hashCode()
                        : pageName,
                intent,
                XWindowOpenMode.FOLLOW_PARENT_IF_PAGE_CONFIG_NOT_FOUND);
    }


    public static int getPageWidth(Activity activity) {
        return XWindowManager.getPageRect(activity).width();
    }

    public static int getPageLeft(Activity activity) {
        return XWindowManager.getPageRect(activity).left;
    }

    public static boolean isPadHdMode() {
        return XWindowManager.isPadHdMode();
    }

    /**
     * Passes MATCH_PARENT width, a page width of 0, which means the page rect's width, and a
     * height of 0, which keeps the current height.
     */
    public static void adjustWindowAttribute(Activity activity, Window window) {
        adjustWindowAttribute(activity, window, WindowManager.LayoutParams.MATCH_PARENT, 0, 0);
    }

    /**
     * 调整弹窗的位置和尺寸
     */
    public static void adjustWindowAttribute(Activity activity,
                                             Window window,
                                             int width,
                                             int pageWidth,
                                             int height) {
        if (activity == null || window == null) {
            return;
        }
        // In pad HD mode the window moves to the page's left edge and takes pageWidth, or the page
        // rect's width when pageWidth is 0. Otherwise width is used as given. A height of 0 leaves
        // the current height unchanged.
        WindowManager.LayoutParams lp = window.getAttributes();
        if (isPadHdMode()) {
            lp.x = getPageLeft(activity);
            lp.width = pageWidth == 0 ? getPageWidth(activity) : pageWidth;
        } else {
            lp.width = width;
        }
        if (height != 0) {
            lp.height = height;
        }
        window.setAttributes(lp);
    }

    /**
     * Acts only in pad HD mode: it removes the dim behind the window and paints the window
     * background with the light shade color. In other modes the window is left unchanged.
     */
    public static void adjustWindowShade(Context context, Window window) {
        if (isPadHdMode()) {
            window.setDimAmount(0);
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.eqa_light_shade_color)));
        }
    }
}
