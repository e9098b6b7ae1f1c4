/*
 * Requests and releases temporary, duck-permitting audio focus through the system AudioManager,
 * using the AudioFocusRequest API on Android 8.0 (API 26) and later and the older listener-based
 * API below that. A focus loss of any kind triggers an immediate re-request. If the re-request is
 * refused, the delegate is told CALL_STATE_RINGING, and a later AUDIOFOCUS_GAIN reports
 * CALL_STATE_IDLE. The public methods synchronize on the instance and share mGainAudioFocus, which
 * holds the latest known focus state. dispose releases focus, stops the private handler thread and
 * drops the manager, so later requests simply return false.
 */
package com.nd.rtc.client.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import com.nd.rtc.logger.Logger;

import java.util.Random;

public class AudioFocusManager {

    public interface ConferenceClientDelegate {
        void changePhoneCallState(int state);
    }

    private static final String TAG = "AudioFocusManager";

    /**
     * Set from each request result, cleared by every abandon, and set true directly by a gain
     * callback; hasAudioFocusGained reads it.
     */
    private boolean mGainAudioFocus;

    private ConferenceClientDelegate mConferenceClientDelegate;

    /**
     * Built on the first API 26+ request and then reused, so that abandoning passes the very same
     * object the system granted.
     */
    private AudioFocusRequest mFocusRequest;

    private AudioManager mAudioManager;

    /**
     * Runs on a private started thread; API 26+ focus callbacks are posted here. It is null after
     * dispose.
     */
    private Handler mHandler;

    private AudioFocusChangeListenerImpl mAudioFocusChangeListenerImpl;

    public AudioFocusManager(Context context, ConferenceClientDelegate conferenceClientDelegate) {
        Logger.info(TAG, "ctor()");
        mConferenceClientDelegate = conferenceClientDelegate;
        mAudioFocusChangeListenerImpl = new AudioFocusChangeListenerImpl();
        String threadName = TAG + "-" + new Random().nextInt();
        HandlerThread mThreadHandler = new HandlerThread(threadName);
        mThreadHandler.start();
        mHandler = new Handler(mThreadHandler.getLooper());
        // With a null context the manager stays null, so every request and abandon only logs a
        // warning and returns false.
        if (context != null) {
            mAudioManager = ((AudioManager) (context.getSystemService(Context.AUDIO_SERVICE)));
        }
    }

    AudioFocusChangeListenerImpl getAudioFocusChangeListenerImpl() {
        return mAudioFocusChangeListenerImpl;
    }

    /**
     * Abandons first, while the manager and listener still exist, because both abandon paths use
     * them. A second call is harmless: the abandon returns false and the handler is already null.
     */
    synchronized public void dispose() {
        Logger.info(TAG, "dispose()");
        abandonAudioFocus();
        if (mHandler != null) {
            mHandler.getLooper().quit();
            mHandler = null;
        }
        mAudioManager = null;
        mAudioFocusChangeListenerImpl = null;
    }

    /**
     * Returns true only for AUDIOFOCUS_REQUEST_GRANTED. A delayed answer on API 26+ counts as
     * false until a later gain callback sets the flag.
     */
    synchronized public boolean requestAudioFocus() {
        Logger.info(TAG, "requestAudioFocus()");
        boolean gainedAudioFocus;
        if (mAudioManager == null) {
            Logger.warn(TAG, "requestAudioFocus failed as audioManager is null");
            return false;
        }
        if (runningOnOreoOrHigher()) {
            gainedAudioFocus = requestAudioFocusOnOreoOrHigher();
        } else {
            gainedAudioFocus = requestAudioFocusOnLowerThanOreo();
        }
        Logger.info(TAG, "requestAudioFocus successful: " + gainedAudioFocus);
        this.mGainAudioFocus = gainedAudioFocus;
        return gainedAudioFocus;
    }

    /**
     * Clears the flag even when the system reports the abandon as failed.
     */
    synchronized public boolean abandonAudioFocus() {
        Logger.info(TAG, "abandonAudioFocus()");
        boolean result = false;
        if (mAudioManager == null) {
            Logger.warn(TAG, "abandonAudioFocus failed as audioManager is null");
            return result;
        }
        if (runningOnOreoOrHigher()) {
            result = abandonAudioFocusOnOreoOrHigher();
        } else {
            result = abandonAudioFocusOnLowerThanOreo();
        }
        Logger.info(TAG, "abandonAudioFocus successful: " + result);
        this.mGainAudioFocus = false;
        return result;
    }

    synchronized public boolean hasAudioFocusGained() {
        return mGainAudioFocus;
    }

    @TargetApi(26)
    private boolean requestAudioFocusOnOreoOrHigher() {
        boolean result = false;
        AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // Only the first call builds the request, so attribute or listener changes after that have
        // no effect.
        if (mFocusRequest == null) {
            mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                    .setAudioAttributes(aa)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(mAudioFocusChangeListenerImpl, mHandler)
                    .build();
        }
        result = mAudioManager.requestAudioFocus(mFocusRequest)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ?
                true : false;
        return result;
    }

    /**
     * Older path: registers the same listener on the music stream with the same transient,
     * duck-permitting hint, but without mHandler.
     */
    boolean requestAudioFocusOnLowerThanOreo() {
        int result = mAudioManager.requestAudioFocus(mAudioFocusChangeListenerImpl,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ?
                true : false;
    }

    /**
     * If no request was ever built here, this counts as success without calling the system.
     */
    @TargetApi(26)
    private boolean abandonAudioFocusOnOreoOrHigher() {
        int state = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (mFocusRequest != null) {
            state = mAudioManager.abandonAudioFocusRequest(mFocusRequest);
        }
        return state == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ?
                true : false;
    }

    boolean abandonAudioFocusOnLowerThanOreo() {
        return mAudioManager.abandonAudioFocus(
                mAudioFocusChangeListenerImpl) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED ?
                true : false;
    }

    boolean runningOnOreoOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    class AudioFocusChangeListenerImpl implements
            AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            String typeOfChangeAsText = audioFocusToString(focusChange);
            Logger.info(TAG, "onAudioFocusChange " + typeOfChangeAsText);

            // requestAudioFocus is synchronized, so a loss callback waits for any request or
            // abandon that is still running.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // For example, on AUDIOFOCUS_LOSS_TRANSIENT, a refused re-request sets
                    // mGainAudioFocus to false and sends RINGING. A later AUDIOFOCUS_GAIN sets the
                    // flag back to true and sends IDLE.
                    if (!AudioFocusManager.this.requestAudioFocus()) {
                        mConferenceClientDelegate.changePhoneCallState(TelephonyManager.CALL_STATE_RINGING);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Sets the flag directly rather than through requestAudioFocus.
                    AudioFocusManager.this.mGainAudioFocus = true;
                    mConferenceClientDelegate.changePhoneCallState(TelephonyManager.CALL_STATE_IDLE);
                    break;
                // Other codes, such as the transient gain kinds, are only logged.
                default:
                    break;
            }
        }

        /**
         * Names a focus code for logging. An unlisted value keeps its number, so 99 gives
         * "AUDIO_FOCUS_UNKNOWN(99)".
         */
        public String audioFocusToString(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_NONE:
                    return "AUDIOFOCUS_NONE";
                case AudioManager.AUDIOFOCUS_GAIN:
                    return "AUDIOFOCUS_GAIN";
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    return "AUDIOFOCUS_GAIN_TRANSIENT";
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    return "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    return "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                case AudioManager.AUDIOFOCUS_LOSS:
                    return "AUDIOFOCUS_LOSS";
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    return "AUDIOFOCUS_LOSS_TRANSIENT";
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    return "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                default:
                    return "AUDIO_FOCUS_UNKNOWN(" + focusChange + ")";
            }
        }

    }


}
