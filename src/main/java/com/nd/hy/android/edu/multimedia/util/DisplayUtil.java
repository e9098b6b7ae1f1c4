/*
 * Converts between px, dp and sp using the display's density and scaled density, and reports
 * screen and page sizes in pixels. Each conversion adds 0.5 before truncating to int, which rounds
 * non-negative values to the nearest whole number. px2dip and dip2px get their context from
 * AppContextUtil, the screen-size methods from AppContextUtils, and the rest from the caller.
 */
package com.nd.hy.android.edu.multimedia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

public class DisplayUtil {
    public static int px2dip(float px) {
	    final float scale = AppContextUtil.getContext().getResources().getDisplayMetrics().density;
	    // For example, 25 px at density 2.0 gives 12.5 + 0.5 = 13.0, so the result is 13 dp.
	    return (int) ((double) px / scale + 0.5);
	}
	
	public static int dip2px(float dip) {
	    final float scale = AppContextUtil.getContext().getResources().getDisplayMetrics().density;
	    return (int) ((double) dip * scale + 0.5);
	}
	
	 public static int px2sp(Context context, float pxValue) {
	        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
	        return (int) ((double) pxValue / fontScale + 0.5);
	 }

    /**
     * 获取当前屏幕的宽度，单位为px
     */
    public static int getWith(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getPageWidth(Context context) {
        // An Activity takes its page width from XPadAdaptHelper; any other context gets the full
        // display width.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return XPadAdaptHelper.getPageWidth(activity);
        }
        return getWith(context);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((double) spValue * fontScale + 0.5);
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) AppContextUtils.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager, the width falls back to the display metrics.
        if (wm == null) {
            return AppContextUtils.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        Point outSize = new Point();
        // From API 17 getRealSize gives the full physical size, including system bars; before that
        // getSize gives the size available to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(outSize);
        } else {
            wm.getDefaultDisplay().getSize(outSize);
        }

        return outSize.x;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) AppContextUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return AppContextUtils.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        Point outSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(outSize);
        } else {
            wm.getDefaultDisplay().getSize(outSize);
        }

        return outSize.y;
    }
}
