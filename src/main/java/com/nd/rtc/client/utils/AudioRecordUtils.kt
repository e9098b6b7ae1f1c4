/*
 * Probes whether the device can record audio and keeps a positive answer in a process-wide flag.
 * On API 23 and above, when an application context is available, the answer comes only from the
 * RECORD_AUDIO permission check. Otherwise it opens a real AudioRecord at 48000 Hz with 16-bit
 * PCM, starts it, and reads once on an IO thread while the caller waits up to one second. Every
 * check runs under the object's lock, so concurrent callers never probe at the same time. The
 * private helpers build or release an AudioRecord and log which path ran.
 */
package com.nd.rtc.client.utils

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build

import com.nd.rtc.logger.Logger

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.webrtc.ContextUtils

object AudioRecordUtils {

    private const val TAG = "AudioRecordUtils"

    /**
     * Cached result. Once it is true, every later call returns it without probing; while it is
     * false, each call checks again.
     */
    private var mAudioRecordAvailable = false

    @JvmStatic
    fun isAudioRecordAvailable(): Boolean {
        synchronized(this) {
            if (!mAudioRecordAvailable) {
                // Without an application context, or below API 23, the permission check is skipped
                // and the hardware probe below decides.
                if (ContextUtils.getApplicationContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mAudioRecordAvailable =
                        ContextUtils.getApplicationContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) ==
                                PackageManager.PERMISSION_GRANTED
                    if (!mAudioRecordAvailable) {
                        Logger.warn(TAG, "RECORD_AUDIO permission is denied")
                    }
                    // On this path a denied permission returns false without opening the
                    // microphone, and a later call repeats the check.
                    return mAudioRecordAvailable
                }

                // Twice the platform minimum for this format. For example, a minimum of 3840 bytes
                // gives a buffer of 7680 bytes.
                val bufferSize: Int = AudioRecord.getMinBufferSize(
                    48000,
                    AudioFormat.CHANNEL_IN_DEFAULT,
                    AudioFormat.ENCODING_PCM_16BIT
                ) * 2
                // Held outside the try so the finally block can release whatever was constructed,
                // even if startRecording or the read fails.
                var audioRecord: AudioRecord? = null
                try {
                    val internalAudioRecord = AudioRecord(
                        MediaRecorder.AudioSource.VOICE_COMMUNICATION, 48000,
                        AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize
                    )
                    audioRecord = internalAudioRecord
                    internalAudioRecord.startRecording()

                    // A recorder is read only if it actually entered the recording state.
                    // Otherwise it is reported unavailable and released in finally.
                    if (internalAudioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        val buffer = ByteArray(1024)
                        val countDownLatch = CountDownLatch(1)
                        // This single-element array carries the read count back from the IO
                        // thread. If the read does not return within the wait, the count stays 0
                        // and the probe reports unavailable.
                        val readSize = IntArray(1)
                        var result = false
                        // The blocking read runs on another thread, so a stalled microphone cannot
                        // keep the lock longer than the one-second await.
                        SchedulersUtils.runOnIOThread(Runnable {
                            readSize[0] = internalAudioRecord.read(buffer, 0, buffer.size)
                            countDownLatch.countDown()
                        })
                        try {
                            // A timeout makes await return false rather than throw. Both a timeout
                            // and an interruption therefore lead to the readSize check below.
                            countDownLatch.await(1, TimeUnit.SECONDS)
                        } catch (e: Exception) {
                            Logger.error(TAG, "audioRecord.read timeout, " + e.message)
                        }
                        // Any positive byte count shows the input delivers data. The recording
                        // state then only decides whether the recorder is released here; the
                        // finally block releases it as well.
                        if (readSize[0] > 0) {
                            if (internalAudioRecord.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                                mAudioRecordAvailable = true
                                result = true
                            } else {
                                internalAudioRecord.release()
                                mAudioRecordAvailable = true
                                Logger.info(TAG, "AudioRecord is available")
                                result = true
                            }
                        } else {
                            Logger.warn(TAG, "AudioRecord is unavailable, readSize[0] = ${readSize[0]}")
                            result = false
                        }
                        return result
                    } else {
                        Logger.warn(
                            TAG, "AudioRecord is unavailable, " +
                                    "audioRecord.recordingState = ${internalAudioRecord.recordingState}"
                        )
                        return false
                    }
                } catch (e: Exception) {
                    // Construction, startRecording or the read can throw, for example on
                    // unsupported parameters. Each such failure is reported as unavailable and
                    // clears the cached flag.
                    Logger.debug(TAG, "check AudioRecord failed " + e.message, e)
                    mAudioRecordAvailable = false
                    Logger.info(TAG, "AudioRecord is unavailable")
                    return false
                } finally {
                    try {
                        // Release errors are swallowed, so the result already chosen in try or
                        // catch is returned unchanged.
                        audioRecord?.release()
                    } catch (e: Exception) {
                    }
                }
            } else {
                // Reached only when the flag is already true.
                return mAudioRecordAvailable
            }
        }
    }

    /**
     * 创建AudioRecord对象
     */
    private fun createAudioRecordOnMOrHigher(
        audioSource: Int,
        sampleRate: Int,
        channelConfig: Int,
        audioFormat: Int,
        bufferSizeInBytes: Int
    ): AudioRecord {
        Logger.debug(TAG, "createAudioRecordOnMOrHigher")
        // Builder path for API 23 and above. Encoding, sample rate and channel mask are passed
        // through an AudioFormat instead of positional arguments.
        return AudioRecord.Builder()
            .setAudioSource(audioSource)
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(audioFormat)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelConfig)
                    .build()
            )
            .setBufferSizeInBytes(bufferSizeInBytes)
            .build()
    }

    private fun createAudioRecordOnLowerThanM(
        audioSource: Int,
        sampleRate: Int,
        channelConfig: Int,
        audioFormat: Int,
        bufferSizeInBytes: Int
    ): AudioRecord {
        Logger.debug(TAG, "createAudioRecordOnLowerThanM")
        // Legacy constructor, taking the same argument order as the call in
        // isAudioRecordAvailable.
        return AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSizeInBytes)
    }

    /**
     * 释放资源
     */
    private fun releaseAudioResources(audioRecord: AudioRecord?) {
        Logger.debug(TAG, "releaseAudioResources")
        // Accepts null, so a recorder that was never constructed can be passed.
        audioRecord?.release()
    }
}
