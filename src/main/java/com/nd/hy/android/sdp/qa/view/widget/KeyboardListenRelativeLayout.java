package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A page's root that tells when the soft keyboard shows or hides (the page shrinks or grows by more than a
 * quarter of its height) and how tall the keyboard is.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    private boolean mHasInit;
    private int mFullHeight;
    private int mKeyboardHeight;
    private IOnKeyboardStateChangedListener mListener;

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        mListener = listener;
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = b - t;
        if (!mHasInit) {
            mHasInit = true;
            mFullHeight = height;
            notifyState(KEYBOARD_STATE_INIT);
            return;
        }
        mFullHeight = Math.max(mFullHeight, height);
        if (mFullHeight - height > mFullHeight / 4) {
            mKeyboardHeight = mFullHeight - height;
            notifyState(KEYBOARD_STATE_SHOW);
        } else if (changed) {
            mKeyboardHeight = 0;
            notifyState(KEYBOARD_STATE_HIDE);
        }
    }

    private void notifyState(int state) {
        if (mListener != null) {
            mListener.onKeyboardStateChanged(state);
        }
    }
}
