/*
 * Holds the connection to the screen-annotation service for the engine. On connect, it wraps the
 * IBinder as the service interface, stores it in binder and registers a callback that stops the
 * engine's sharing when the service reports onStopShare. On disconnect, binder returns to null, so
 * any reader must null-check it.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.nd.rtc.logger.Logger

internal class ScreenAnnotationServiceConnection(
        private val engine: NdrtcSdkEngine) : ServiceConnection {
    var binder: ScreenAnnotationServiceInterface? = null
    /**
     * There is one instance per connection object, and the same callback is registered again on
     * every reconnect.
     */
    private val callback = object: ScreenAnnotationCallback.Stub() {

        override fun onStopShare() {
            run {
                Logger.info(NdrtcSdkEngine::class.java.simpleName, "onStopShare")
            }
            engine.stopShare()
        }
    }
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        run {
            Logger.info(NdrtcSdkEngine::class.java.simpleName, "ScreenAnnotationService onServiceConnected")
        }
        binder = ScreenAnnotationServiceInterface.Stub.asInterface(service)
        binder?.setCallback(callback)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        run {
            Logger.info(NdrtcSdkEngine::class.java.simpleName, "ScreenAnnotationService onServiceDisconnected")
        }
        binder = null
    }
}
