/*
 * Blanks the screen when something is near the proximity sensor while conference audio goes to the
 * earpiece. setListenOn records whether proximity should be watched. setEnable registers or
 * unregisters this object as the sensor listener. onSensorChanged then takes or releases a
 * proximity wake lock. The route handler added in init runs the same check, listenOn &&
 * isEarpiece(), on every audio route change, so sensor listening follows route switches. release()
 * removes that handler and drops any wake lock. The companion holds at most one shared instance
 * and offers static audio-device queries.
 */
package com.nd.rtc.client.ui.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.logger.Logger

class EarpieceSensorBinder(val context: Context) : SensorEventListener {

    private val powerManager: PowerManager
    private val audioManager: AudioManager
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Built lazily and first touched in init when it is added as a handler. It recomputes the
     * enable state from listenOn and the new route, not from the routing argument.
     */
    private val eventHandler: IRtcEngineEventHandler by lazy {
        object : RtcEngineEventHandler() {
            override fun onAudioRouteChanged(routing: Int) {
                Logger.info(TAG, "onAudioRouteChanged listenOn:$listenOn, routing:$routing")
                setEnable(listenOn && isEarpiece())
            }
        }
    }

    internal fun isEarpiece(): Boolean {
        // True only when the conference audio controller reports audioRoute 1. Enabling, route
        // changes and each sensor event all go through this check.
        return 1 == ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.audioRoute
    }

    private var wakeLock: PowerManager.WakeLock? = null

    //是否监听靠近事件
    internal var listenOn: Boolean = false

    init {
        powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // If the sensor lookup throws, the error is only printed and sensorManager or sensor stay
        // null. The later ?. calls then do nothing.
        try {
            sensorManager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        // From here on, every route change reaches this instance until release() removes the
        // handler.
        ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)
    }

    val ringerMode: Int
        get() = audioManager.ringerMode

    //需要打开时监听
    fun setListenOn(on: Boolean) {
        Logger.info(TAG, "setListenOn:$on")
        this.listenOn = on
        setEnable(on && isEarpiece())
    }

    fun setEnable(enable: Boolean) {
        // Both branches call dispose first. Any held wake lock is released and the listener is
        // unregistered before the optional new registration.
        if (enable) {
            dispose()
            Logger.info(TAG, "registerListener")
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else {
            dispose()
        }
    }

    private fun dispose() {
        try {
            Logger.info(TAG, "unregisterListener")
            sensorManager?.unregisterListener(this)
            // Releasing the wake lock here turns the screen back on whenever listening stops.
            setScreenOn()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    fun release() {
        ConferenceManager.getInstance().inConferenceService.removeHandler(eventHandler)
        dispose()
    }

    override fun onSensorChanged(event: SensorEvent?) {
        Logger.info(TAG, "onSensorChanged isEarpiece:" + isEarpiece())
        if (!isEarpiece()) {
            return
        }
        // values[0] is the proximity reading. Example with maximumRange 5.0: a reading of 0.0 is
        // below the range, so the screen goes off; a reading of 5.0 is not below it, so the screen
        // comes on.
        val param = event!!.values[0]
        sensor?.run {
            if (param < maximumRange) {
                //靠近了
                setScreenOff()
            } else {
                setScreenOn()
            }
        }
    }

    private fun setScreenOff() {
        Logger.info(TAG, "setScreenOff")
        if (wakeLock == null) {
            // The lock is created once and reused until setScreenOn clears it. The 30-minute
            // timeout, 1,800,000 ms, lets the lock lapse by itself if no far reading ever arrives.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG)
        }
        wakeLock?.run {
            acquire(30 * 60 * 1000L /*30 minutes*/)
        }
    }

    private fun setScreenOn() {
        Logger.info(TAG, "setScreenOn")
        wakeLock?.run {
            // With reference counting off, one release() frees the lock however many near events
            // called acquire. Clearing the field makes the next near event build a new lock.
            setReferenceCounted(false)
            release()
            wakeLock = null
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        const val TAG = "EarpieceSensorBinder"
        private var instance: EarpieceSensorBinder? = null
        private fun getEarpieceSensor(context: Context): EarpieceSensorBinder {
            if (instance == null) {
                instance = EarpieceSensorBinder(context.applicationContext)
            }
            return instance!!
        }

        fun getRingerMode(context: Context): Int {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            return audioManager.ringerMode
        }

        fun setListenOn(context: Context, enable: Boolean) {
        }

        /**
         * Releases the shared instance, which removes its route handler and wake lock, then
         * forgets it.
         */
        fun release() {
            instance?.release()
            instance = null
        }

        fun isHeadphonesPlugged(context: Context): Boolean {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // On API 23 and later, a wired headphone, wired headset or Bluetooth SCO output
            // counts. Earlier versions check only the wired-headset flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val audioDevices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                for (deviceInfo in audioDevices) {
                    if (deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                            || deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        return true
                    }
                }
            } else {
                return am.isWiredHeadsetOn
            }
            return false
        }

        fun hasEarpiece(ctx: Context): Boolean {
            // Below API 23 an earpiece is assumed. From API 23 on, the result is true only if a
            // built-in earpiece output is listed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val am = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val audioDevices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                for (deviceInfo in audioDevices) {
                    if (deviceInfo.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
                        return true
                    }
                }
                return false
            }
            return true
        }
    }
}
