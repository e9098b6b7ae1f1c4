package com.erp.common.util;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * Moves a value from one end to the other over the given time, following the interpolator, one frame at a
 * time on the view; the listener gets each value and, at the end, the id of the move.
 */
public class MoveDistanceGetRunnable implements Runnable {

    public interface OnMoveListener {
        void getCurLoc(float loc);

        void onMoveFinished(int id);
    }

    private static final long FRAME = 16;
    private final float mFrom;
    private final float mTo;
    private final long mDuration;
    private final Interpolator mInterpolator;
    private final View mView;
    private final OnMoveListener mListener;
    private final int mId;
    private long mStart = -1;
    private boolean mStopped;

    public MoveDistanceGetRunnable(float from, float to, long duration, Interpolator interpolator, View view,
                                   OnMoveListener listener, int id) {
        mFrom = from;
        mTo = to;
        mDuration = Math.max(1, duration);
        mInterpolator = interpolator;
        mView = view;
        mListener = listener;
        mId = id;
    }

    public void stopAnim() {
        mStopped = true;
        mView.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (mStopped) {
            return;
        }
        long now = android.os.SystemClock.uptimeMillis();
        if (mStart < 0) {
            mStart = now;
        }
        float t = Math.min(1f, (now - mStart) / (float) mDuration);
        float f = mInterpolator == null ? t : mInterpolator.getInterpolation(t);
        if (mListener != null) {
            mListener.getCurLoc(mFrom + (mTo - mFrom) * f);
        }
        if (t < 1f) {
            mView.postDelayed(this, FRAME);
        } else if (mListener != null) {
            mListener.onMoveFinished(mId);
        }
    }
}
