/*
 * Routes the video-call SDK calls through VideoCallSubService. init registers the caller's
 * callback and starts the service. The query methods map the Observable binder to a state value,
 * and the notification and ring methods subscribe to that binder, call it when it arrives and log
 * any error. The single callback field links init to stop: both hand the stored callback to
 * removeCallback, so a replaced or stopped callback is passed back to the service.
 */
package com.nd.rtc.client.call

import android.content.Context

import com.nd.rtc.client.call.multi.process.callback.IVideoCallCallback
import com.nd.rtc.client.call.multi.process.service.VideoCallSubService
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.CallParamsAidl
import com.nd.rtc.logger.Logger

import io.reactivex.Observable

//多进程的实现
internal class MultiProcessImpl : NdRtcVideoCallSdk.IVideoCallSdk {

    /**
     * Callback from the last init. It is kept so that a later init or stop can pass it to
     * removeCallback.
     */
    private var globalCallback: IVideoCallCallback? = null

    override fun init(startAlone: Boolean, context: Context, currentUid: Long, tokenClass: Class<out TokenService>, signalService: SignallingService, callback: IVideoCallCallback) {
        // The callback from an earlier init is handed to removeCallback before the new one
        // replaces it.
        globalCallback?.let {
            VideoCallSubService.removeCallback(it)
        }
        globalCallback = callback

        VideoCallSubService.init(context, currentUid, tokenClass, signalService, callback)
    }

    override fun hasInCallView(context: Context): Observable<Boolean> {
        return VideoCallSubService.getBinder(context).map {
            // True only when the state is not idle and the binder reports an in-call view. Because
            // of &&, hasInCallView is not called while the state is idle.
            it.callState != StateEnum.STATE_IDLE.value
                    && it.hasInCallView()
        }
    }

    override fun getCallState(context: Context): Observable<Int> {
        return VideoCallSubService.getBinder(context).map {
            it.callState
        }
    }

    override fun showInvitedNotification(context: Context, callParams: CallParams) {
        Logger.info(TAG, "showInvitedNotification channelName:${callParams.channelName}")
        // The call runs once the binder is delivered, and nothing is returned to the caller. A
        // failure is only printed and logged.
        VideoCallSubService.getBinder(context).subscribe({ binder ->
            binder.showInvitedNotification(CallParamsAidl.createCallParamsAidl(callParams))
        }, { e ->
            e.printStackTrace()
            Logger.warn(TAG, "showInvitedNotification fail:${e.message}", e)
        })

    }

    override fun playCallRing(context: Context) {
        Logger.info(TAG, "playCallRing")
        VideoCallSubService.getBinder(context).subscribe({ binder ->
            binder.playCallRing()
        }, { e ->
            e.printStackTrace()
            Logger.warn(TAG, "playCallRing fail:${e.message}", e)
        })
    }

    override fun stop() {
        Logger.info(TAG, "stop")
        // The field is cleared only when it was set, so stop without a prior init still reaches
        // VideoCallSubService.stop.
        globalCallback?.let {
            VideoCallSubService.removeCallback(it)
            globalCallback = null
        }
        VideoCallSubService.stop()
    }

    companion object {
        const val TAG = "MultiProcessImpl"
    }
}
