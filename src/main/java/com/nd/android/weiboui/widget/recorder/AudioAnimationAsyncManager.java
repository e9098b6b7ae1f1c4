/*
 * Ties the animated CirculateBackgroundView to the audio that is playing, as one shared instance
 * that holds views only through weak references. setRelatedView records the newest view and
 * registers mOnAudioEnd with RecordPlayerManager. When audio ends, the view tracked as last, if
 * still visible, has its animation ended and is hidden, and the current view then becomes the last
 * one.
 */
package com.nd.android.weiboui.widget.recorder;

import android.view.View;

import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;

import java.lang.ref.WeakReference;

public class AudioAnimationAsyncManager {

    private WeakReference<CirculateBackgroundView> mLastCbv;
    private WeakReference<CirculateBackgroundView> mCurrentCbv;

    RecordPlayerManager.IOnAudioEnd mOnAudioEnd = new RecordPlayerManager.IOnAudioEnd() {

        @Override
        public void onAudioEnd(String path) {
            if (checkIsAlive()){
                CirculateBackgroundView cbv = mLastCbv.get();
                if (cbv != null){
                    cbv.endAnimation();
                    cbv.setVisibility(View.GONE);
                }
            }
            // Runs whatever state the last view was in, so the next audio end acts on the view
            // registered most recently.
            mLastCbv = mCurrentCbv;
        }
    };


    private static AudioAnimationAsyncManager sManager;
    private AudioAnimationAsyncManager(){};

    public static AudioAnimationAsyncManager getInstance(){
        if (sManager == null){
            synchronized(AudioAnimationAsyncManager.class){
                sManager = new AudioAnimationAsyncManager();
            }
        }
        return sManager;
    }

    public void setRelatedView(CirculateBackgroundView cbv){
        if (cbv == null){
            return;
        }
        mCurrentCbv = new WeakReference<CirculateBackgroundView>(cbv);

        // The last view is replaced only when none is tracked yet or it is already GONE, so a view
        // that is still visible stays the one stopped at the next audio end.
        if (mLastCbv == null || checkIsAliveNootPlayAnimate()){
            mLastCbv = mCurrentCbv;
        }

        RecordPlayerManager.getInstance().setOnAudioEnd(mOnAudioEnd);
    }

    private boolean checkIsAlive(){
        if (mLastCbv != null){
            CirculateBackgroundView cbv = mLastCbv.get();
            if (cbv != null && cbv.getVisibility() == View.VISIBLE){
                return true;
            }
        }

        return false;
    }

    private boolean checkIsAliveNootPlayAnimate(){
        if (mLastCbv != null){
            CirculateBackgroundView cbv = mLastCbv.get();
            if (cbv != null && cbv.getVisibility() == View.GONE){
                return true;
            }
        }

        return false;
    }
}
