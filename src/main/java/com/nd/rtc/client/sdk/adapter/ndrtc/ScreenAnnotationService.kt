/*
 * Android Service that owns a ScreenAnnotationManager overlay and shows or hides it in response to
 * start intents carrying the show or hide action, to bind intents, and to binder calls. The
 * volatile overlayShown flag records the intended state, so a configuration-change receiver can
 * rebuild the overlay only while it should be visible. The manager's stop-share action is
 * forwarded to a callback set through the binder, and if none is set the service stops itself. On
 * destroy the service unregisters the receiver, hides the overlay and ends the whole process.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder

import com.nd.rtc.logger.Logger

import kotlin.system.exitProcess

class ScreenAnnotationService : Service() {

    companion object {
        const val TAG = "ScreenAnnotationService"

        //显示
        const val ACTION_SHOW = "show"

        //隐藏
        const val ACTION_HIDE = "hide"
    }

    private var callback: ScreenAnnotationCallback? = null

    private var screenAnnotationManager: ScreenAnnotationManager? = null

    /**
     * Volatile because binder calls may write it from binder threads while the receiver reads it
     * on the main thread.
     */
    @Volatile
    private var overlayShown = false

    override fun onCreate() {
        super.onCreate()

        Logger.info(TAG, "onCreate")

        // The receiver is registered before the manager exists; an early broadcast meets a null
        // manager, which the ?. calls skip.
        registerConfigChangeReceiver()
        //创建标注
        this.screenAnnotationManager = ScreenAnnotationManager(
            this@ScreenAnnotationService,
            null,
            stopShareRunnable = {
                Logger.info(TAG, "begin onStopShare")
                val callback = this@ScreenAnnotationService.callback
                if (callback != null) { //当回调不为空 交由主程序处理
                    // With a callback set, the host decides how to stop sharing and the service
                    // keeps running.
                    callback.onStopShare()
                } else {
                    // Without a callback, stopping leads to onDestroy, which ends the process.
                    this@ScreenAnnotationService.stopSelf()
                }
            }
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.info(TAG, "onStartCommand $intent $flags $startId")
        val action = intent?.action
        Logger.info(TAG, "Received Action $action")
        when (action) {
            ACTION_SHOW -> {
                this@ScreenAnnotationService.overlayShown = true
                this@ScreenAnnotationService.screenAnnotationManager?.show()
            }

            ACTION_HIDE -> {
                this@ScreenAnnotationService.overlayShown = false
                this@ScreenAnnotationService.screenAnnotationManager?.hide()
                // The hide action also stops the service; Android keeps it alive while clients are
                // still bound.
                this@ScreenAnnotationService.stopSelf()
            }

            else -> {
                Logger.info(TAG, "Unknown action: $action")
            }
        }

        // Lets the system restart the service after it is killed, without promising that
        // onStartCommand will be called again.
        return START_STICKY_COMPATIBILITY
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info(TAG, "onDestroy")
        unregisterConfigChangedReceiver()
        this.screenAnnotationManager?.hide()
        // Runs last, after receiver cleanup and hiding, and ends the entire process, including any
        // other components running in it.
        exitProcess(0)
    }

    override fun onBind(intent: Intent): IBinder {
        Logger.info(TAG, "onBind $intent")
        // A bind intent with the show action displays the overlay at once; any other action only
        // returns the binder.
        if (intent.action == ACTION_SHOW) {
            this@ScreenAnnotationService.overlayShown = true
            this@ScreenAnnotationService.screenAnnotationManager?.show()
        }
        return ScreenAnnotationBinder()
    }

    private fun registerConfigChangeReceiver() {
        //配置改变
        val configIntentFilter = IntentFilter()
        configIntentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        mConfigChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Hiding and then showing again rebuilds the overlay for the new configuration,
                // and this happens only while it is meant to be visible.
                if (this@ScreenAnnotationService.overlayShown) {
                    this@ScreenAnnotationService.screenAnnotationManager?.hide() //隐藏
                    this@ScreenAnnotationService.screenAnnotationManager?.show() //展示
                }
            }
        }
        try {
            registerReceiver(mConfigChangeReceiver, configIntentFilter, null, null)
            // Set only after registration succeeds, so unregistering is skipped if
            // registerReceiver threw.
            mHasConfigChangeReceiverRegistered = true
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.warn(
                "FloatConferenceService",
                "registerReceiver mConfigChangeReceiver error ${e.message}", e
            )
        }
    }

    private fun unregisterConfigChangedReceiver() {
        if (mConfigChangeReceiver != null) {
            try {
                if (mHasConfigChangeReceiverRegistered) {
                    unregisterReceiver(mConfigChangeReceiver)
                }
            } catch (e: Exception) {
            } finally {
                // Cleared in finally so a second cleanup call never unregisters twice.
                mHasConfigChangeReceiverRegistered = false
            }
        }
    }

    private var mConfigChangeReceiver: BroadcastReceiver? = null

    private var mHasConfigChangeReceiverRegistered = false

    inner class ScreenAnnotationBinder : ScreenAnnotationServiceInterface.Stub() {

        /**
         * Passing null clears the callback, so stop-share then falls back to stopSelf.
         */
        override fun setCallback(value: ScreenAnnotationCallback?) {
            Logger.info(TAG, "setCallback $value")
            this@ScreenAnnotationService.callback = value
        }

        override fun show() {
            Logger.info(TAG, "ScreenAnnotationBinder show")
            this@ScreenAnnotationService.overlayShown = true
            this@ScreenAnnotationService.screenAnnotationManager?.show()
        }

        /**
         * Unlike the hide intent action, hiding through the binder leaves the service running.
         */
        override fun hide() {
            Logger.info(TAG, "ScreenAnnotationBinder hide")
            this@ScreenAnnotationService.overlayShown = false
            this@ScreenAnnotationService.screenAnnotationManager?.hide()
        }

    }
}
