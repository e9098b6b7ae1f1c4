/*
 * Animates a view's layout height between minH and maxH, using a decelerating interpolator and a
 * 500 ms default duration. maxH is either passed in or derived from another view's laid-out height
 * plus minH. Each start call stops any running MoveDistanceGetRunnable, then builds a new one with
 * the two heights in opposite order and posts it to the animated view. Its step callback writes
 * the view's height, and its finish callback forwards the id to OnAnimFinishedListener.
 */
package com.erp.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class UpAndDownAnim {

    private View mAnimView;

    /**
     * Set only by the second constructor; with the first it stays null and init() never runs.
     */
    private View mMesureView;

    private MoveDistanceGetRunnable mDistanceGetRunnable;

    private OnAnimFinishedListener mOnAnimFinishedListener;

    private MoveDistanceGetRunnable.OnMoveListener mOnMoveListener;

    private Interpolator mInterpolator = new DecelerateInterpolator();

    private int minH;

    private int maxH;

    private int mAnimTime = 500;

    /**
     * Picks which of the two heights the view is set to when a size is first applied or when
     * setIsMaxHeight is called.
     */
    private boolean isMaxHeight = false;

    public UpAndDownAnim(View mAnimView, int maxH, int minH) {
        this.mAnimView = mAnimView;
        this.maxH = maxH;
        this.minH = minH;
        initUI();
    }

    public UpAndDownAnim(View mAnimView, View mMesureView, int minH) {
        this.mAnimView = mAnimView;
        this.mMesureView = mMesureView;
        this.minH = minH;
        init();
    }

    private void initUI() {
        ViewGroup.LayoutParams layoutParams = mAnimView.getLayoutParams();
        if (isMaxHeight)
            layoutParams.height = maxH;
        else
            layoutParams.height = minH;
        mAnimView.setLayoutParams(layoutParams);

        // Each reported step value becomes the view's height, and the int cast drops any fraction.
        mOnMoveListener = new MoveDistanceGetRunnable.OnMoveListener() {
            @Override
            public void onMoveFinished(int id) {
                if (mOnAnimFinishedListener != null)
                    mOnAnimFinishedListener.OnAnimFinished(id);
            }

            @Override
            public void getCurLoc(float curLoc) {
                ViewGroup.LayoutParams layoutParams = mAnimView.getLayoutParams();
                layoutParams.height = (int) curLoc;
                mAnimView.setLayoutParams(layoutParams);
            }
        };
    }

    private void init() {
        // maxH is taken from the measured view's height once it has been laid out
        mMesureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: minH 100 and a measured height of 250 give maxH 350, while a measured
                // height of 0 gives maxH equal to minH.
                maxH = mMesureView.getHeight() + minH;
                // The listener stays attached until the measured view reports a nonzero height, so
                // maxH is recomputed on every layout until then.
                if (maxH != minH) {
                    mMesureView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The height is applied only here after layout, because the second constructor
                // does not set it.
                ViewGroup.LayoutParams layoutParams = mAnimView.getLayoutParams();
                layoutParams.height = minH;
                if (isMaxHeight)
                    layoutParams.height = maxH;
                mAnimView.setLayoutParams(layoutParams);
            }
        });

        mOnMoveListener = new MoveDistanceGetRunnable.OnMoveListener() {
            @Override
            public void onMoveFinished(int id) {
                if (mOnAnimFinishedListener != null)
                    mOnAnimFinishedListener.OnAnimFinished(id);
            }

            @Override
            public void getCurLoc(float curLoc) {
                ViewGroup.LayoutParams layoutParams = mAnimView.getLayoutParams();
                layoutParams.height = (int) curLoc;
                mAnimView.setLayoutParams(layoutParams);
            }
        };
    }

    public void setIsMaxHeight(boolean isMaxHeight) {
        this.isMaxHeight = isMaxHeight;
        // With the second constructor maxH stays 0 until the first layout, so only the flag is
        // stored and onGlobalLayout applies it later.
        if (maxH != 0) {
            // Stops a running animation so it cannot overwrite the height set just below.
            if (mDistanceGetRunnable != null)
                mDistanceGetRunnable.stopAnim();
            ViewGroup.LayoutParams layoutParams = mAnimView.getLayoutParams();
            layoutParams.height = isMaxHeight ? maxH : minH;
            mAnimView.setLayoutParams(layoutParams);
        }
    }

    public void startUpAnim(int id) {
        if (mDistanceGetRunnable != null)
            mDistanceGetRunnable.stopAnim();
        // The id is handed through so onMoveFinished can report which call finished.
        mDistanceGetRunnable = new MoveDistanceGetRunnable(maxH, minH, mAnimTime, mInterpolator, mAnimView, mOnMoveListener, id);
        mAnimView.post(mDistanceGetRunnable);
    }

    public void startDownAnim(int id) {
        if (mDistanceGetRunnable != null)
            mDistanceGetRunnable.stopAnim();
        // Same as startUpAnim but with maxH and minH swapped.
        mDistanceGetRunnable = new MoveDistanceGetRunnable(minH, maxH, mAnimTime, mInterpolator, mAnimView, mOnMoveListener, id);
        mAnimView.post(mDistanceGetRunnable);
    }

    public void setmOnAnimFinishedListener(OnAnimFinishedListener mOnAnimFinishedListener) {
        this.mOnAnimFinishedListener = mOnAnimFinishedListener;
    }

    public interface OnAnimFinishedListener {
        void OnAnimFinished(int id);
    }

    /**
     * Read only when a runnable is built, so it affects the next start call and not a running
     * animation.
     */
    public void setAnimTime(int mAnimTime) {
        this.mAnimTime = mAnimTime;
    }
}
