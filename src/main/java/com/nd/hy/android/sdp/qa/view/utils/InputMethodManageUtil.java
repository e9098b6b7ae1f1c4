/*
 * Shows and hides the soft keyboard for a given view through the system InputMethodManager.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * android 控制键盘显示与隐藏
 */
public class InputMethodManageUtil {

    public static void openSoftInput(Context context, View view) {
        //context为空时使用应用Context
        if (context == null) {
            // Falls back to the app-wide context; when none is available the call does nothing.
            if ((context = AppContextUtils.getContext()) == null) {
                return;
            }
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT lets the system skip the request, since it does not come from an explicit
        // user action.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when an input method is active; the view's window token tells which window to
        // close it for.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike openSoftInput this uses SHOW_FORCED, so the keyboard stays up until it is hidden
        // explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

}
