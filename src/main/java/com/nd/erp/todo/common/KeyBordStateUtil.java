package com.nd.erp.todo.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part shrinks by more than a fifth of the
 * screen the keyboard is up (its height), when it grows back the keyboard is gone.
 */
public class KeyBordStateUtil {

    private final View mRoot;
    private onKeyBordStateListener mListener;
    private boolean mShown;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            mRoot.getWindowVisibleDisplayFrame(visible);
            int height = mRoot.getRootView().getHeight();
            int hidden = height - visible.bottom;
            boolean shown = hidden > height / 5;
            if (shown != mShown && mListener != null) {
                if (shown) {
                    mListener.onSoftKeyBoardShow(hidden);
                } else {
                    mListener.onSoftKeyBoardHide();
                }
            }
            mShown = shown;
        }
    };

    public KeyBordStateUtil(Activity activity) {
        mRoot = activity.getWindow().getDecorView();
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void addOnKeyBordStateListener(onKeyBordStateListener listener) {
        mListener = listener;
    }

    public void removeOnKeyBordStateListener() {
        mListener = null;
        mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
    }

    public interface onKeyBordStateListener {
        void onSoftKeyBoardShow(int height);

        void onSoftKeyBoardHide();
    }
}
