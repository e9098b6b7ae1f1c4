/*
 * Switches an activity, window or view between immersive full screen, with the status and
 * navigation bars hidden, and normal display. The activity overload delegates to the window
 * overload, which ends at the view overload applied to the decor view.
 */
package com.nd.hy.ele.common.widget.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 *
 * 设置全屏--状态栏，导航栏一并隐藏
 *
 */
public class FullScreenUtil {
    /**
     * 状态 ：5894 （隐藏导航条 ， 隐藏状态栏）
     **/
    public static final int FLAG = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void setFullScreen(View view, boolean isFull) {
        if (view == null) {
            return;
        }
        if (isFull) {
            view.setSystemUiVisibility(FLAG); // hide navigation and status bar
        } else {
            // Setting SYSTEM_UI_FLAG_VISIBLE replaces the whole visibility value, so every flag in
            // FLAG is dropped at once.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Behaves exactly like setFullScreen for an activity; navigation is not handled separately.
     */
    public static void setNavigation(Activity activity, boolean isFull) {
        setFullScreen(activity, isFull);
    }


    /**
     * A null window is ignored; otherwise the window's FLAG_FULLSCREEN and the decor view's flags
     * are switched together.
     */
    public static void setFullScreen(Window window, boolean isFull) {
        if (window == null) {
            return;
        }
        if (isFull) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setFullScreen(window.getDecorView(), isFull);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setFullScreen(window.getDecorView(), isFull);
            // This class only ever adds this flag, so entering full screen again leaves it in
            // place.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }



    public static void setFullScreen(Activity activity, boolean isFull) {
        if (activity == null) {
            return;
        }
        setFullScreen(activity.getWindow(), isFull);
    }
}
