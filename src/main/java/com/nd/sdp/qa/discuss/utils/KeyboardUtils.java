/*
 * Shows or hides the soft keyboard, using the window's insets controller on API level R and above
 * and InputMethodManager on older versions.
 */
package com.nd.sdp.qa.discuss.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(Window window, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On this branch only window is used and view may be anything; on the older branch
            // only view is used.
            WindowInsetsController controller = window.getInsetsController();
            controller.show(WindowInsets.Type.ime());
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(Window window, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            controller.hide(WindowInsets.Type.ime());
        } else {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token comes from view, so it must be attached to a window for the hide request
            // to reach the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
