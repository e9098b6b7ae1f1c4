/*
 * Static shortcuts that read resources, display density and screen width through the application
 * context from AppContextUtils. Callers need no Context of their own, except for getWindowManager,
 * which uses the one passed in.
 */
package com.nd.module_im.group.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.nd.smartcan.frame.util.AppContextUtils;

public class ResUtils {

    @ColorInt
    public static int getColor(@ColorRes int id) {
        return AppContextUtils.getContext().getResources().getColor(id);
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return AppContextUtils.getContext().getResources().getDimensionPixelSize(id);
    }


    public static float getDimension(@DimenRes int id) {
        return AppContextUtils.getContext().getResources().getDimension(id);
    }

    public static String getString(@StringRes int id) {
        return AppContextUtils.getContext().getResources().getString(id);
    }


    public static String[] getStringArray(@ArrayRes int id) {
        return AppContextUtils.getContext().getResources().getStringArray(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return AppContextUtils.getContext().getResources().getDrawable(id);
    }


    public static int dpToPx(float dp) {
        float scale = AppContextUtils.getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. At density 2.0, 1.3dp gives 2.6+0.5=3.1, which becomes 3,
        // and -1.3dp gives -2.6-0.5=-3.1, which becomes -3. A plain cast would truncate toward
        // zero, so 1.3dp would give 2.
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }


    public static WindowManager getWindowManager(Context mContext) {
        return (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }


    /**
     * getMetrics fills the metrics object passed in with the default display's values. widthPixels
     * is then read from it.
     */
    public static int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) AppContextUtils.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
