package com.nd.rtc.client.call.utils

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.os.Vibrator

/**
 * The call's tones, from the platform's tone generator: the ring while a call is placed or received (until it is
 * stopped), a short tone when a call ends, and the ring's vibration.
 */
class VoipToneUtils private constructor() {
    private var toneGenerator: ToneGenerator? = null
    private var vibrator: Vibrator? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Whether the ring is playing.
     */
    var isPlaying = false
        private set

    /**
     * Plays the ring until [stop] or [release]; [onDone] runs when it is stopped.
     */
    fun playSpring(context: Context, onDone: Runnable?) {
        stop()
        toneGenerator = ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME).apply {
            startTone(ToneGenerator.TONE_SUP_RINGTONE)
        }
        isPlaying = true
        this.onDone = onDone
    }

    /**
     * Plays the end-of-call tone once; [onDone] runs when it is over.
     */
    fun playToneEndCall(context: Context, onDone: Runnable?) {
        stop()
        val generator = ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME)
        toneGenerator = generator
        generator.startTone(ToneGenerator.TONE_PROP_PROMPT, END_CALL_TONE_MS)
        handler.postDelayed({
            if (toneGenerator === generator) {
                release()
            }
            onDone?.run()
        }, END_CALL_TONE_MS.toLong())
    }

    /**
     * Vibrates in the ring's pattern; [repeat] is the index of the pattern to repeat from (-1: once).
     */
    fun startVibrate(context: Context, repeat: Int) {
        vibrator = (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.apply {
            vibrate(longArrayOf(0, 1000, 1000), repeat)
        }
    }

    private var onDone: Runnable? = null

    /**
     * Stops the ring or tone and the vibration.
     */
    fun stop() {
        toneGenerator?.stopTone()
        toneGenerator?.release()
        toneGenerator = null
        vibrator?.cancel()
        vibrator = null
        if (isPlaying) {
            isPlaying = false
            onDone?.run()
            onDone = null
        }
    }

    fun release() {
        stop()
    }

    companion object {
        private const val END_CALL_TONE_MS = 600

        val instance: VoipToneUtils by lazy { VoipToneUtils() }
    }
}
