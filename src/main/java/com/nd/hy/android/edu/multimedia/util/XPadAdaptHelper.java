/*
 * Adapts pages and dialog windows to the tablet HD mode reported by XWindowManager, which supplies
 * the mode flag, the suggested grid column count and the page rectangle. The two adjust methods
 * target dialog windows. In HD mode the window is confined to the page's horizontal extent and its
 * dim is replaced by a solid background color. Outside HD mode the window simply fills the screen.
 */
package com.nd.hy.android.edu.multimedia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.edu.multimedia.R;
import com.nd.xst.window.manager.sdk.XWindowManager;

/**
 * 平板适配助手
 */
public class XPadAdaptHelper {

    public static boolean isPadHdMode() {
        return XWindowManager.isPadHdMode();
    }

    /**
     * 获取布局Span数
     */
    public static int getSpanCount(Context context) {
        return XWindowManager.getSuggestedDimens(context).getGridColumns();
    }

    public static int getPageWidth(Activity activity) {
        // Each call asks XWindowManager for the page rect of the given activity afresh.
        Rect rect = XWindowManager.getPageRect(activity);
        return rect.width();
    }

    public static int getPageLeft(Activity activity) {
        Rect rect = XWindowManager.getPageRect(activity);
        return rect.left;
    }

    /**
     * 调整Window属性 | Dialog专用
     * 依赖PageRect
     *
     * @param activity 依赖Activity计算PageRect
     * @param window   待调整大窗口弹窗 -> 全屏窗口 ，同样适用于普通弹窗
     * */
    public static void adjustWindowAttribute(Activity activity, Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();

        // 平板HD模式
        if (isPadHdMode()) {
            // Setting x to the page's left edge lines the full-height window up with the page
            // rather than with the screen.
            attrs.x = getPageLeft(activity);
            attrs.width = getPageWidth(activity);
            attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Changes to the attribute object take effect only once they are handed back through
        // setAttributes.
        window.setAttributes(attrs);
    }

    /**
     * 调整Window阴影 | Dialog专用
     * */
    public static void adjustWindowShade(Context context, Window window) {
        if (isPadHdMode()) {
            // Dialog属性
            window.setDimAmount(0);
            // Dialog窗口背景，全屏窗口
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.el_hy_multimedia_color_mask)));
        }
    }


}
