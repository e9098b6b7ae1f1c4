package com.nd.module_im.im.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays frames (drawables, each for its duration) in an image view, over and over until stopped; its listeners hear
 * of each frame and of the stop.
 */
public class FasterAnimationsContainer {
    public interface OnAnimationFrameChangedListener {
        void onAnimationFrameChanged(int frameIndex);
    }

    public interface OnAnimationStoppedListener {
        void onAnimationStopped();
    }

    private final ImageView mImageView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<int[]> mFrames = new ArrayList<>();
    private OnAnimationFrameChangedListener mFrameChangedListener;
    private OnAnimationStoppedListener mStoppedListener;
    private boolean mRunning;
    private int mIndex;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mFrames.isEmpty()) {
                return;
            }
            int[] frame = mFrames.get(mIndex);
            mImageView.setImageResource(frame[0]);
            if (mFrameChangedListener != null) {
                mFrameChangedListener.onAnimationFrameChanged(mIndex);
            }
            mIndex = (mIndex + 1) % mFrames.size();
            mHandler.postDelayed(this, frame[1]);
        }
    };

    public FasterAnimationsContainer(ImageView imageView) {
        mImageView = imageView;
    }

    public void addFrame(int resId, int duration) {
        mFrames.add(new int[]{resId, duration});
    }

    public void setOnAnimationFrameChangedListener(OnAnimationFrameChangedListener listener) {
        mFrameChangedListener = listener;
    }

    public void setOnAnimationStoppedListener(OnAnimationStoppedListener listener) {
        mStoppedListener = listener;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void start() {
        mRunning = true;
        mIndex = 0;
        mHandler.post(mNextFrame);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mNextFrame);
        if (mStoppedListener != null) {
            mStoppedListener.onAnimationStopped();
        }
    }
}
