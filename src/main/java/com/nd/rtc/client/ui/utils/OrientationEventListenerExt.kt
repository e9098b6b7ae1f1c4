/*
 * Temporarily flips an activity to the opposite orientation, then watches the device sensor to
 * decide when to hand orientation back. init saves the activity's requested orientation, and
 * enable requests the sensor-driven opposite of the current one and starts listening.
 * onOrientationChanged first waits for the device to reach that target, then disables on the next
 * portrait reading. disable restores the saved orientation unless none is saved, so init must run
 * before enable for the restore to happen.
 */
package com.nd.rtc.client.ui.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.view.OrientationEventListener

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.logger.Logger

class OrientationEventListenerExt(val context: Context): OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

    /**
     * Null means the device has not yet reached the target; true means it has, so the next
     * portrait reading disables. disable resets it to null.
     */
    private var toTargetOrientation: Boolean? = null

    /**
     * Holds PORTRAIT or LANDSPACE; enable sets it, and it is compared with classified sensor
     * readings.
     */
    var targetDeviceOrientation:Int = 0

    /**
     * A value of -1 means nothing is saved, and disable then leaves the requested orientation
     * alone.
     */
    var resetOrientation: Int = -1

    companion object {
        const val TAG = "OrientationEventListenerExt"

        const val PORTRAIT = 0

        const val LANDSPACE = 1
    }

    fun init() {
        // The cast throws if the context is not an Activity.
        resetOrientation = (context as Activity).requestedOrientation
    }

    override fun enable() {
        // Switch to the opposite of the current orientation
        val targetOrientation = if (ScreenUtils.isLandscape(context)){
             ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }else{
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        if(context is Activity) {
            context.requestedOrientation = targetOrientation
        }

        Logger.info(TAG, "enable targetOrientation:${targetOrientation}")

        // Maps the requested ActivityInfo constant onto this class's own codes, which
        // getDeviceOrientation also returns.
        targetDeviceOrientation = if(targetOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) LANDSPACE else PORTRAIT

        // Sensor callbacks start only after the target has been set above.
        super.enable()
    }

    override fun disable() {
        super.disable()
        Logger.info(TAG, "disable resetOrientation:${resetOrientation}")
        toTargetOrientation = null
        if(resetOrientation != -1){
            (context as Activity).requestedOrientation = resetOrientation
        }
    }

    fun release() {
        // disable restores the saved orientation before it is forgotten, so later disable calls no
        // longer change orientation.
        disable()
        resetOrientation = -1
    }

    override fun onOrientationChanged(orientation: Int) {
        if(context !is Activity) return
        val deviceOrientation = getDeviceOrientation(orientation)

        val inPicInPicMode = if(context is IContext){
            context.isInPicInPicMode()
        }else{
            false
        }
        // Only the first matching reading sets the flag, and never in picture-in-picture. With
        // target LANDSPACE, a reading of 90 sets it and a later reading of 5 disables. With target
        // PORTRAIT, the next portrait reading after the match disables.
        if(targetDeviceOrientation == deviceOrientation && toTargetOrientation == null && inPicInPicMode == false){
            Logger.info(TAG, "onOrientationChanged to targetDeviceOrientation:${deviceOrientation}")
            toTargetOrientation = true
        } else if(toTargetOrientation == true && deviceOrientation == PORTRAIT) {
            Logger.info(TAG, "onOrientationChanged disable orientation:${orientation}")
            disable()
        }
    }

    /**
     * Readings within 9 degrees of 90 or 270 count as landscape, and within 10 of 0 or 180 as
     * portrait. Others, including the -1 unknown value and, for example, 45, give -1, which
     * matches neither branch in onOrientationChanged.
     */
    private fun getDeviceOrientation(orientation: Int):Int{
        return if(
                (orientation >= 81 && orientation <= 99) ||
                (orientation >= 261 && orientation <= 279)
        ){
            LANDSPACE
        }else if(orientation > 350 || (orientation >= 0 && orientation <= 10)
                || (orientation >= 171 && orientation <= 189)){
            PORTRAIT
        }else{
            -1
        }
    }
}
