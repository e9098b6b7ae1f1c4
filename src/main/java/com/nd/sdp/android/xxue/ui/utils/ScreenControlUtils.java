/*
 * Static helpers that decide and apply an activity's requested screen orientation and report the
 * screen form. setOrientation reads the portrait-only boolean resource and the activity's current
 * requested orientation. It uses isTranslucent and isFixedOrientation for the API 26 translucent
 * case and needRestrict otherwise. The orientation predicates only compare raw ActivityInfo
 * constants and keep no state.
 */
package com.nd.sdp.android.xxue.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Log;
import android.view.Window;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.xxue.ui.R;

/**
 * 屏幕相关控制帮助类
 */

public class ScreenControlUtils {
  private static final String TAG = "ScreenControlUtils";
  /**
   * 设置页面的方向
   *
   * @param activity Activity
   */
  public static void setOrientation(Activity activity) {
    // Only IllegalStateException thrown anywhere in this block is caught; it is logged with the
    // component name and the method returns without rethrowing.
    try {
      Log.d(TAG, "设置页面【" + activity.getComponentName() + "】的方向");
      boolean isPortraitOnly = activity.getResources().getBoolean(R.bool.xxueui_portrait_only);
      int curOrientation = activity.getRequestedOrientation();
      // Android 8.0 上透明页面且为固定方向时，改为非固定方向
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
              && ScreenControlUtils.isTranslucent(activity.getWindow())
              && isFixedOrientation(curOrientation)) {
        // On API 26, a translucent activity with a fixed orientation is released from it:
        // portrait-only builds get UNSPECIFIED and the others get USER. No other SDK level takes
        // this branch.
        if (isPortraitOnly) {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
      } else {
        // Example: a requested UNSPECIFIED passes needRestrict, so a portrait-only build locks the
        // page to PORTRAIT; a LANDSCAPE request is kept as it is.
        if (isPortraitOnly && needRestrict(curOrientation)) {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
      }
    } catch (IllegalStateException e) {
      Log.e(TAG, "设置页面【" + activity.getComponentName() + "】的方向出错，请检查该页面的AndroidManifest.xml声明");
      e.printStackTrace();
    }
  }

  /**
   * 描述：透明页面、对话框页面设置屏幕方向判断。
   *
   * @param window 窗口
   * @return 透明(translucent)：true，非透明：false
   */
  public static boolean isTranslucent(final Window window) {
    // The platform attribute is read from the window's theme; any exception is logged and the
    // result stays false.
    boolean isTranslucent = false;

    try {
      final TypedArray a = window.getContext().obtainStyledAttributes(
              new int[]{android.R.attr.windowIsTranslucent});

      // Index 0 matches the single attribute requested; the result is false when the theme does
      // not define it.
      isTranslucent = a.getBoolean(0, false);
      a.recycle();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return isTranslucent;
  }

  /**
   * 设备是否是手机
   * @param context 上下文
   * @return 设备是手机返回true，平板返回false
   */
  public static boolean isPortraitOnly(Context context) {
    // A null context yields false, so isPad(null) returns true.
    if (context != null) {
      return context.getResources().getBoolean(R.bool.xxueui_portrait_only);
    }
    return false;
  }

  /**
   * 是否平板
   * @return 平板返回true
   */
  public static boolean isPad(Context context) {
    return !isPortraitOnly(context);
  }

  /**
   * 当前Activity是竖屏模式
   */
  public static boolean isCurrentActivityPortrait(Context context) {
    Activity activity = StyleUtils.contextWrapperToActivity(context);
    // When no activity can be resolved from the context, the page is treated as portrait.
    if (activity == null) return true;
      // An embedded activity reads the configuration of its parent rather than its own.
      Activity parentActivity = activity.getParent() != null ? activity.getParent() : activity;
      int orientation = parentActivity.getResources().getConfiguration().orientation;
      return orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  /**
   * LOCKED counts as fixed alongside the four landscape and four portrait constants; UNSPECIFIED,
   * USER, SENSOR and BEHIND do not.
   */
  public static boolean isFixedOrientation(int o) {
    return isFixedOrientationLandscape(o) || isFixedOrientationPortrait(o)
            || o == ActivityInfo.SCREEN_ORIENTATION_LOCKED;
  }

  public static boolean isFixedOrientationLandscape(int o) {
    return o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            || o == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            || o == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
  }

  public static boolean isFixedOrientationPortrait(int o) {
    return o == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            || o == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            || o == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
  }

  /**
   * 判断该页面是否需要限制为竖屏
   *
   * @param orientation Activity show render view orientation
   * @return is need show portrait only, return true
   */
  private static boolean needRestrict(int orientation) {
    // True for every value outside the landscape family and BEHIND, including portrait,
    // UNSPECIFIED, SENSOR and LOCKED. setOrientation then replaces any of these with PORTRAIT for
    // portrait-only builds.
    return orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        && orientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND
        && orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        && orientation != ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
  }
}
