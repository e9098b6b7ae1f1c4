package com.nd.rtc.client.capturer

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import java.nio.ByteBuffer

/**
 * The foreground service that screen sharing runs in (Android 10 on): "ACTION_START" takes the
 * projection permission from the intent's extras and keeps the MediaProjection, which the capturer
 * reads through the binder; "ACTION_STOP" ends it. The recorder settings are those given to the
 * audio device module; the screen's own sound is a device and is not captured here, so [onRead]
 * hands the microphone's buffer on as it is.
 */
open class MediaCaptureService : Service() {

    companion object {
        private const val CHANNEL_ID = "ndrtc_media_capture"
        private const val NOTIFICATION_ID = 0x4e44

        @JvmField
        var RECORDER_SAMPLERATE = 48000

        @JvmField
        var RECORDER_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT

        @JvmField
        var RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO

        @JvmField
        @Volatile
        var _recorderMuted = false

        @JvmStatic
        fun getTargetServiceClass(startAlone: Boolean): Class<out MediaCaptureService> = MediaCaptureService::class.java

        @JvmStatic
        fun onRead(audioBuffer: ByteBuffer, sizeInBytes: Int): Int = sizeInBytes
    }

    inner class MediaCaptureServiceBinder : Binder() {
        fun getMediaProjection(): MediaProjection? = mediaProjection
    }

    private val binder = MediaCaptureServiceBinder()
    private var mediaProjection: MediaProjection? = null

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "ACTION_START" -> {
                startForeground(NOTIFICATION_ID, createNotification())
                if (mediaProjection == null) {
                    val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
                    mediaProjection = manager?.getMediaProjection(Activity.RESULT_OK, intent)
                }
            }
            "ACTION_STOP" -> {
                mediaProjection?.stop()
                mediaProjection = null
                stopForeground(true)
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        mediaProjection?.stop()
        mediaProjection = null
        super.onDestroy()
    }

    private fun createNotification(): Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        return builder.setSmallIcon(applicationInfo.icon).build()
    }
}
