/*
 * Keeps one shared audio player for the app and turns repeated play calls into a toggle: the same
 * URL from the same view pauses or resumes, while a new URL or a new view stops the current sound
 * and tells the previous caller through onStop. The player is created lazily, and its listener
 * clears the current URL when playback stops, ends or fails, so the next call starts fresh.
 */
package com.nd.hy.android.edu.multimedia.util;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.edu.multimedia.mediaplayer.NDAudioPlayer;
import com.nd.hy.android.edu.multimedia.mediaplayer.OnAudioListener;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

/**
 * 音频播放统一处理类
 */

public class AudioPlayerManager {
    private static AudioPlayerManager sInstance;

    private NDAudioPlayer mNDAudioPlayer;
    private OnAudioCallback mCallback;
    private WeakReference mView; //使用弱引用避免View泄露.
    private String mCurrentUrl;

    public interface OnAudioCallback {
        void onLoad();
        void onPlay();
        void onStop();
    }

    /**
     * Created lazily on first call; the second null check inside the class lock keeps two racing
     * threads from both creating an instance.
     */
    public static AudioPlayerManager getInstance() {
        if (null == sInstance)
            synchronized (AudioPlayerManager.class) {
                if (null == sInstance)
                    sInstance = new AudioPlayerManager();
            }

        return sInstance;
    }

    private AudioPlayerManager() {}

    public void play(String url, View view, OnAudioCallback callback) {
        if (TextUtils.isEmpty(url))
            return;

        // Stop notifications go to the previous callback before it is replaced below, so the old
        // view can reset its own state.
        if (mNDAudioPlayer != null) {
            if (TextUtils.equals(url, mCurrentUrl)) {
                if (mView != null && mView.get() != view) { //同一个Url 但不是同一个View，就需要重置
                    mNDAudioPlayer.stop();
                    mCallback.onStop();
                }
            } else {
                mNDAudioPlayer.stop();
                mCallback.onStop();
            }
        }

        // Assigned after the stops above, so an onStop from the listener that clears mCurrentUrl
        // during those stops cannot wipe the URL being started now.
        mCurrentUrl = url;
        mCallback = callback;
        mView = new WeakReference(view);

        try {
            // Any state other than the three checked here, such as an error, leaves the player
            // untouched and sends no callback.
            if (1 == getPlayer().getCurrentState()) { //空闲就播放
                getPlayer().open(mCurrentUrl);
                // A source that can't be opened ends in the error state (0) and has already sent onStop.
                if (0 != getPlayer().getCurrentState()) {
                    callback.onLoad();
                }
            } else if (16 == getPlayer().getCurrentState()) { //在播放就暂停
                getPlayer().pause();
                callback.onStop();
            } else if (32 == getPlayer().getCurrentState()) { //暂停就播放
                getPlayer().start();
                callback.onLoad();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void stop() {
        if (null != mNDAudioPlayer)
            mNDAudioPlayer.stop();
    }

    private OnAudioListener mListener = new OnAudioListener() {
        // Set by onStart and cleared at the first progress tick, so onPlay fires once per start,
        // and only after playback has actually advanced.
        boolean isStartPlaying = false;

        @Override
        public void onPrepared(MediaPlayer mp) {}

        @Override
        public void onStart() {
            isStartPlaying = true;
        }

        @Override
        public void onPause() {}

        @Override
        public void onStop() {
            // Clearing the URL makes the next play call with the same URL count as new, so it
            // takes the stop-and-notify path instead of the pause toggle.
            mCurrentUrl = null;
        }

        @Override
        public void onPlaying(int totalTime, int currentTime) {
            if (isStartPlaying && mCallback != null) {//延时, 直到开始播放一些进度后才会回调
                isStartPlaying = false;
                mCallback.onPlay();
            }
        }

        @Override
        public void onCompletion() {
            mCurrentUrl = null;
        }

        @Override
        public void onError() {
            mCurrentUrl = null;
            if (mCallback != null)
                mCallback.onStop();
        }
    };

    /**
     * Built once with the application context rather than a view's, and the listener is attached
     * here so the player always reports to mListener.
     */
    private NDAudioPlayer getPlayer() {
        if (mNDAudioPlayer == null) {

            mNDAudioPlayer = new NDAudioPlayer(AppContextUtils.getContext());
            mNDAudioPlayer.setListener(mListener);
        }

        return mNDAudioPlayer;
    }

}
