package com.nd.hy.ele.channel.util;

import android.app.Activity;
import android.content.Context;

import com.nd.xst.window.manager.sdk.XWindowManager;

/**
 * XPad动态布局处理的帮助类
 *
 * 目前支持在XPad动态窗口中动态调整自适应布局数
 */
public class XPadAdaptHelper {

    /**
     * 获取页面宽度，单位px
     *
     * @param activity Activity类型
     * @return 页面宽度
     */
    public static int getPageWidth(Activity activity) {
        // Width of the activity's page rect from XWindowManager, separate from the full-display
        // size in DisplayUtils.
        return XWindowManager.getPageRect(activity).width();
    }

    /**
     * 获取页面距屏幕左边的距离，单位px
     *
     * @param activity Activity类型
     * @return 页面距屏幕左边的距离
     */
    public static int getPageStartX(Activity activity) {
        // Left edge of the same page rect, in pixels.
        return XWindowManager.getPageRect(activity).left;
    }

    /**
     * 获取GridColumns
     *
     * @param context Context
     * @return GridColumns
     */
    public static int getSpanCount(Context context) {
        // Column count is whatever the window manager suggests; nothing here clamps it.
        return XWindowManager.getSuggestedDimens(context).getGridColumns();

    }
}
