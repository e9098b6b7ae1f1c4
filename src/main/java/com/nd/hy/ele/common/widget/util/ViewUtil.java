/*
 * Static Android view helpers: a dp-to-pixel conversion and two deprecated switches, one toggling
 * fullscreen window flags and one hiding or restoring the navigation bar.
 */
package com.nd.hy.ele.common.widget.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

public class ViewUtil {
    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // applyDimension multiplies dp by the display density, and the cast truncates. For
        // example, 10dp at density 1.5 gives 15, but 3dp gives 4.5 and returns 4.
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

    }

    @Deprecated
    public static void setWindow(Activity activity, boolean isFull) {
        if (isFull) {
            // The attributes are changed and set back so the window applies them.
            // FLAG_LAYOUT_NO_LIMITS then lets content extend past the screen decorations.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Clears only the fullscreen bit; other window flags are kept.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(params);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Deprecated
    public static void setNavigation(Activity activity, boolean isFull) {
        if (isFull) {
            // SYSTEM_UI_FLAG_IMMERSIVE exists from API 19, so below KitKat a full request does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View decorView = activity.getWindow().getDecorView();
                int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(flags);

            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                View decorView = activity.getWindow().getDecorView();
                // Zero clears every system UI flag on the decor view, not only the navigation
                // ones.
                int flags = 0x00000000;
                decorView.setSystemUiVisibility(flags);

            }
        }
    }
}
