/*
 * Reports the screen's pixel width and height through the application context's window manager,
 * with the same lookup in both methods and the resources' display metrics as a fallback.
 */
package com.nd.hy.ele.channel.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class DisplayUtils {

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) AppContextUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, the size comes from the resources' display metrics rather than
        // from the display itself.
        if (wm == null) {
            return AppContextUtils.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        // From API 17 on, getRealSize gives the full physical size, including system decorations
        // such as the navigation bar; older releases offer only getSize, which leaves those areas
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) AppContextUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return AppContextUtils.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        Point point = new Point();
        // Same version split as the width: the real size on API 17 and later, the usable size
        // before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }
}
