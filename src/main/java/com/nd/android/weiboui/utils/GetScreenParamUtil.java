/*
 * Reads the pixel width, pixel height and density of the default display through WindowManager.
 * Each method fills a new DisplayMetrics on every call, so nothing is cached and a rotation or
 * display change shows up on the next call.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class GetScreenParamUtil {

    /**
     * 获取屏幕宽度 以px为单位
     */
    public static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * 屏幕高度 以px为单位
     */
    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 获取屏幕密度
     */
    public static float getScreenDensity(Context context) {
            WindowManager wm = (WindowManager) context
                            .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Density is the scale factor against a 160 dpi baseline; for example, 2.0 means one
            // dp spans two pixels.
            float density = dm.density;
            return density;
    }

}
