/*
 * Detects the soft keyboard by watching the window's visible height on each layout pass and
 * reports INIT, SHOW or HIDE to a single listener. The tallest visible height seen so far serves
 * as the baseline. Any layout with less visible height counts as the keyboard being shown, with
 * the difference taken as its height, and returning to the baseline counts as hidden.
 */
package com.nd.hy.android.sdp.qa.view.customize.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @desc 键盘状态变化派遣布局
 */
public class KeyboardStateDispatchLayout extends RelativeLayout {

    /**
     * Negative byte codes passed to the listener as an int; INIT is sent only once, on the first
     * layout.
     */
    public static final byte KEYBOARD_STATE_INIT = -1;    // 键盘状态初始化
    public static final byte KEYBOARD_STATE_HIDE = -2;    // 键盘状态隐藏
    public static final byte KEYBOARD_STATE_SHOW = -3;    // 键盘状态显示


    public interface OnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    private OnKeyboardStateChangedListener mOnKeyboardStateChangedListener;

    /**
     * Last measured keyboard height in pixels; it is 0 until the first SHOW and keeps its value
     * after HIDE.
     */
    private int mKeyboardHeight; // 键盘高度
    private boolean mHasInit = false; // 是否初始化
    private boolean mHasKeyboard = false; // 有没有键盘
    private int mHeight; // 最大可见高度

    public KeyboardStateDispatchLayout(Context context) {
        super(context);
    }

    public KeyboardStateDispatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardStateDispatchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        // Clamped at 0 so an odd frame cannot produce a negative height.
        int visibleHeight = Math.max(r.bottom - r.top, 0);
        if (!mHasInit) {
            // The first pass sets the baseline, so no SHOW can fire then because mHeight equals
            // visibleHeight; a listener set after this pass never receives INIT.
            mHasInit = true;
            // 初始化最大布局高度为可见高度
            mHeight = visibleHeight;
            if (mOnKeyboardStateChangedListener != null) {
                mOnKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_INIT);
            }
        } else {
            // 记录出现过的最大可见高度
            mHeight = Math.max(mHeight, visibleHeight);
        }

        // 看看是否有键盘弹出，以及键盘的高度
        if (mHasInit && mHeight > visibleHeight) {
            // SHOW fires on every layout while the view stays shorter, not only on the change; for
            // example, a baseline of 1920 and a visible height of 1100 give a keyboard height of
            // 820 on each pass.
            mHasKeyboard = true;
            // 总高度减去可见高度就是键盘高度
            mKeyboardHeight = mHeight - visibleHeight;
            if (mOnKeyboardStateChangedListener != null) {
                mOnKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
            }
        }

        // 看看键盘是否收起
        if (mHasInit && mHasKeyboard && mHeight == visibleHeight) {
            // HIDE fires only once per shown period, since mHasKeyboard is cleared here and set
            // again only by SHOW.
            mHasKeyboard = false;
            if (mOnKeyboardStateChangedListener != null) {
                mOnKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
            }
        }
    }

    /**
     * Value from the latest SHOW, left unchanged after HIDE.
     */
    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
        this.mOnKeyboardStateChangedListener = listener;
    }
}
