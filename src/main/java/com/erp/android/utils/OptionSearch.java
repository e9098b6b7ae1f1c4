package com.erp.android.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the search keyword to the listener once the person has stopped typing for a moment.
 */
public class OptionSearch extends Handler {

    private static final long DELAY = 300;
    private IFinishListener mListener;
    private String mKeyword;

    public OptionSearch(Looper looper) {
        super(looper);
    }

    public void setListener(IFinishListener listener) {
        mListener = listener;
    }

    public void optionSearch(String keyword) {
        mKeyword = keyword;
        removeCallbacksAndMessages(null);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.getKeyword(mKeyword);
                }
            }
        }, DELAY);
    }
}
