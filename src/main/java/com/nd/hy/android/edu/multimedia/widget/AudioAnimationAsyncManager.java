/*
 * Keeps the voice animations in step with the shared RecordPlayerManager: when a clip ends, the
 * animation that was running for it is stopped and hidden. It holds weak references to the newest
 * related view and to the one whose animation should be ended, and it re-registers one end
 * callback each time a view starts playing.
 */
package com.nd.hy.android.edu.multimedia.widget;

import android.view.View;

import com.nd.android.social.audiorecorder.util.RecordPlayerManager;

import java.lang.ref.WeakReference;

/**
 * Description: 语音播放结束时同步结束CirculateBackgroundView的动画
 */
public class AudioAnimationAsyncManager {
    private WeakReference<CirculateBackgroundView> mCurrentCbv;
    private WeakReference<CirculateBackgroundView> mLastCbv;
    private static AudioAnimationAsyncManager sManager;

    private AudioAnimationAsyncManager() {

    }

    /**
     * Creates the single instance lazily on first use; later calls return the same instance.
     */
    public static AudioAnimationAsyncManager getInstance() {
        if (sManager == null) {
            synchronized (AudioAnimationAsyncManager.class) {
                sManager = new AudioAnimationAsyncManager();
            }
        }

        return sManager;
    }

    public void setRelatedView(CirculateBackgroundView cbv) {
        if (cbv == null) {
            return;
        }
        mCurrentCbv = new WeakReference<CirculateBackgroundView>(cbv);
        // The previous view stays as the ending target while it is still visible, so the first end
        // notification after a switch goes to the animation that was running; an idle or missing
        // previous view is replaced at once.
        if (mLastCbv == null || checkIsAliveNootPlayAnimate()) {
            mLastCbv = mCurrentCbv;
        }
        RecordPlayerManager.getInstance().setOnAudioEnd(mOnAudioEnd);
    }

    RecordPlayerManager.IOnAudioEnd mOnAudioEnd = new RecordPlayerManager.IOnAudioEnd() {
        @Override
        public void onAudioEnd(String filePath) {
            // Only a view that is still held and visible is stopped; afterwards the target always
            // moves on to the newest related view.
            if (checkIsAlive()) {
                CirculateBackgroundView lastCbv = mLastCbv.get();
                if (lastCbv != null) {
                    lastCbv.endAnimation();
                    lastCbv.setVisibility(View.GONE);
                }
            }
            mLastCbv = mCurrentCbv;
        }
    };

    private boolean checkIsAlive() {
        if (mLastCbv != null) {
            CirculateBackgroundView lastCbv = mLastCbv.get();
            if (lastCbv != null && lastCbv.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the previous view is still held but hidden, meaning its animation is no
     * longer showing.
     */
    private boolean checkIsAliveNootPlayAnimate() {
        if (mLastCbv != null) {
            CirculateBackgroundView lastCbv = mLastCbv.get();
            if (lastCbv != null && lastCbv.getVisibility() == View.GONE) {
                return true;
            }
        }
        return false;
    }

}
