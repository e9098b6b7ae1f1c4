/*
 * Shows, toggles or hides the Android soft keyboard for an EditText, or hides it for a whole
 * Activity's window. The three EditText methods first move focus onto or off the field, then get
 * InputMethodManager from the context returned by AppContext.getContext(); the Activity method
 * asks the activity itself for the manager. Each step returns silently on a null target, context,
 * window, view or manager, so callers get no signal when nothing happened.
 */
package com.nd.sdp.spanner.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.sdp.spanner.AppContext;

/**
 * 软键盘相关工具类
 *
 */
public final class KeypadUtils {

    /**
     * 切换软键盘
     *
     * @param target 目标EditText
     */
    public static void toggle(EditText target) {
        // A null target makes the call a no-op; the check comes before focus handling, which
        // dereferences it.
        if (target == null) {
            return;
        }

        // 获取焦点
        KeypadUtils.doRequestFocus(target);

        // 上下文
        Context context = AppContext.getContext();
        // Focus has already been requested by now, so a missing context leaves the field focused
        // but the keyboard unchanged.
        if (context == null) {
            return;
        }

        // 切换软键盘
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The toggle acts on the window as a whole: target is used only to take focus and is
            // not passed to the manager.
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * 显示软键盘
     *
     * @param target 目标EditText
     */
    public static void show(EditText target) {
        if (target == null) {
            return;
        }

        // 获取焦点
        KeypadUtils.doRequestFocus(target);

        // 上下文
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }

        // 显示软键盘
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // showSoftInput expects target to be the focused view, which is why doRequestFocus
            // runs first.
            manager.showSoftInput(target, 0);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param target 目标EditText
     */
    public static void hide(EditText target) {
        if (target == null) {
            return;
        }

        // 取消焦点
        KeypadUtils.doClearFocus(target);

        // 上下文
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }

        // 隐藏软键盘
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The window token comes from the field itself, after its focus has been cleared.
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param activity Activity实例
     */
    public static void hide(Activity activity) {
        if (activity == null) {
            return;
        }

        // 获取Window实例
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // 获取已创建的DecorView
        View view = window.peekDecorView();
        // peekDecorView returns null if the decor view has not been created yet, rather than
        // creating it; nothing is hidden then.
        if (view == null) {
            return;
        }

        // 隐藏软键盘
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取焦点
     *
     * @param target 目标EditText
     */
    private static void doRequestFocus(EditText target) {
        // 设置焦点可获取
        target.setFocusable(true);
        // Both flags are set so requestFocus can succeed even on a field made non-focusable,
        // including in touch mode.
        target.setFocusableInTouchMode(true);

        // 获取焦点
        target.requestFocus();
    }

    /**
     * 取消焦点
     *
     * @param target 目标EditText
     */
    private static void doClearFocus(EditText target) {
        // 取消焦点
        target.clearFocus();
    }

}
