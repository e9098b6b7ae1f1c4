/*
 * Joins video calls inside the app's own process through the NdRtcVideoCall singleton and forwards
 * its events to an IVideoCallCallback. init sets the user, a token service and the signalling
 * service, sets a 60-second timeout, and registers one event handler. That handler attaches the
 * CallParams held by VideoCallService to each forwarded event. Query methods wrap a snapshot of
 * current state in an Observable. stop undoes init: it unregisters the handler, clears the ring
 * and notification, stops the service and destroys the singleton, so init must run again before
 * further calls.
 */
package com.nd.rtc.client.call

import android.content.Context
import com.nd.rtc.client.call.multi.process.callback.IVideoCallCallback
import com.nd.rtc.client.call.notification.CallNotification
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.service.VideoCallService
import com.nd.rtc.logger.Logger
import io.reactivex.Observable

class OneProcessImpl : NdRtcVideoCallSdk.IVideoCallSdk {

    /**
     * Application context kept for stop(); it stays null until init runs, so stop() before init
     * skips stopping the service and cancelling the notification.
     */
    private var appContext: Context? = null

    /**
     * The handler currently registered with the singleton, or null before init and after stop;
     * only one is kept at a time.
     */
    private var eventHandler: NdRtcCallingEventHandler? = null

    /**
     * Read from VideoCallService on every access, so each event carries the params held at the
     * moment it fires; when null, the event is not forwarded.
     */
    private val callParams: CallParams?
        get() = VideoCallService.callParams

    override fun init(
        startAlone: Boolean,
        context: Context,
        currentUid: Long,
        tokenClass: Class<out TokenService>,
        signalService: SignallingService,
        callback: IVideoCallCallback
    ) {
        appContext = context.applicationContext

        // newInstance() needs a public no-argument constructor on tokenClass, and every init
        // creates a new token service instance.
        NdRtcVideoCall.sharedInstance().init(context, currentUid, tokenClass.newInstance(), signalService)

        //call timeout to 60s
        NdRtcVideoCall.sharedInstance().setTimeOut(1000L * 60)
        // Unregisters the handler left by an earlier init, so calling init twice does not register
        // two handlers that would report each event twice.
        eventHandler?.let {
            NdRtcVideoCall.sharedInstance().removeCallingEventHandler(it)
        }
        eventHandler = object : NdRtcCallingEventHandler {

            // This override and the ones up to onVideoMuted only call the default implementation
            // and pass nothing to the callback.
            override fun onAudioMuted(uid: String, muted: Boolean) {
                super.onAudioMuted(uid, muted)
            }

            override fun onAudioRouteChanged(routing: Int) {
                super.onAudioRouteChanged(routing)
            }

            override fun onCalleeAccept(uid: String) {
                super.onCalleeAccept(uid)
            }

            override fun onCalleeOnLine(uid: String) {
                super.onCalleeOnLine(uid)
            }

            override fun onFirstVideoFrameDecoded(uid: String, width: Int, height: Int) {
                super.onFirstVideoFrameDecoded(uid, width, height)
            }

            override fun onLocalAction(type: Int, status: Int) {
                super.onLocalAction(type, status)
            }

            override fun onLocalAudioStateChanged(status: Int, error: Int) {
                super.onLocalAudioStateChanged(status, error)
            }

            override fun onLocalVideoStateChanged(deviceId: String, status: Int, error: Int) {
                super.onLocalVideoStateChanged(deviceId, status, error)
            }

            override fun onUserDisconnect(uid: String) {
                super.onUserDisconnect(uid)
            }

            override fun onUserEnter(uid: String) {
                super.onUserEnter(uid)
            }

            override fun onUserNetworkStatusChanged(stats: Array<out Pair<String, Int>>) {
                super.onUserNetworkStatusChanged(stats)
            }

            override fun onUserTimeout(uid: String) {
                super.onUserTimeout(uid)
            }

            override fun onVideoMuted(uid: String, deviceId: String, muted: Boolean) {
                super.onVideoMuted(uid, deviceId, muted)
            }

            // Unlike the events below, an invitation is forwarded even when no CallParams are
            // held.
            override fun onInvited(invitedInfo: InvitedInfo) {
                super.onInvited(invitedInfo)
                callback.onInvited(invitedInfo)
            }

            override fun onCancelByUserId(uid: String) {
                super.onCancelByUserId(uid)
                // Forwarded only when CallParams exist; otherwise the event is dropped without
                // notice, and the same rule applies to every handler below.
                callParams?.let { params ->
                    callback.onCancelByUserId(uid,params)
                }
            }

            override fun onRejectByUserId(uid: String) {
                super.onRejectByUserId(uid)
                callParams?.let { params ->
                    callback.onRejectByUserId(uid,params)
                }
            }

            override fun onCallEnd(uid: String) {
                super.onCallEnd(uid)
                // The duration is read from the singleton when the end event arrives, so it
                // reflects the call just finished.
                callParams?.let { params ->
                    callback.onCallEnd(uid,params,NdRtcVideoCall.sharedInstance().getCallDuration())
                }
            }

            override fun timeOut() {
                super.timeOut()
                callParams?.let { params ->
                    callback.timeOut(params)
                }
            }

            override fun onUserBusy(uid: String) {
                super.onUserBusy(uid)
                callParams?.let { params ->
                    callback.onUserBusy(uid,params)
                }

            }

            override fun onUserLeave(uid: String) {
                super.onUserBusy(uid)
                callParams?.let { params ->
                    callback.onUserLeave(uid,params)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String, needFinish: Boolean) {
                super.onError(errorCode, errorMsg, needFinish)
                callParams?.let { params ->
                    callback.onError(errorCode,params)
                }
            }

            override fun onDisconnect(res: Int) {
                super.onDisconnect(res)

                callParams?.let { params ->
                    callback.onDisconnect(res,params,NdRtcVideoCall.sharedInstance().getCallDuration())
                }
            }

            override fun onJoinChannel(
                uid: String,
                userId: String,
                channelId: String,
                channelName: String
            ) {
                super.onJoinChannel(uid, userId, channelId, channelName)
                callParams?.let { params ->
                    callback.onJoinChannel(uid,params)
                }
            }

            override fun onCalleeOffline(uidArr: Array<out String>) {
                super.onCalleeOffline(uidArr)

                callParams?.let { params->
                    callback.onCalleeOffline(uidArr,params)
                }

            }

            override fun onCallStateChanged(state: Int) {
                super.onCallStateChanged(state)
                // On return to idle, the ring is released and the notification cancelled before
                // the callback runs; this uses the context captured from init, not appContext.
                if (state == StateEnum.STATE_IDLE.value) {
                    CallNotification.releaseRing()
                    CallNotification.cancel(context)
                }
                callParams?.let { params->
                    callback.onCallStateChanged(state,params)
                }

            }

            override fun onCallTypeChange(type: NdRtcVideoCall.ChannelType) {
                super.onCallTypeChange(type)
                callParams?.let { params->
                    callback.onCallTypeChanged(type,params)
                }
            }

            override fun onSentInvited(callees: Array<out String>) {
                super.onSentInvited(callees)
                callParams?.let { params->
                    callback.onSentInvited(callees,params)
                }
            }
        }

        // eventHandler was assigned just above, so it is non-null at this point.
        NdRtcVideoCall.sharedInstance().addCallingEventHandler(eventHandler!!)
    }

    override fun hasInCallView(context: Context): Observable<Boolean> {
        // Emits the value read at call time once, then completes; later changes are not reported,
        // and context is not used.
        return Observable.just(VideoCallService.hasInCallView)
    }

    /**
     * Same single-value snapshot as above, here for the singleton's current call state.
     */
    override fun getCallState(context: Context): Observable<Int> {
        return Observable.just(NdRtcVideoCall.sharedInstance().getCurrentState())
    }

    override fun showInvitedNotification(context: Context, callParams: CallParams) {
        VideoCallService.startWithInvitedNotify(context, callParams)
    }

    override fun playCallRing(context: Context) {
        CallNotification.playCallRing(context)
    }

    override fun stop() {
        Logger.info(TAG, "stop")
        // The handler is removed before the singleton is destroyed, so the callback gets no events
        // from the teardown that follows.
        eventHandler?.let {
            NdRtcVideoCall.sharedInstance().removeCallingEventHandler(it)
            eventHandler = null
        }

        CallNotification.releaseRing()

        // Runs only if init stored a context.
        appContext?.let {
            VideoCallService.stopService(it)
            CallNotification.cancel(it)
        }

        // Destroyed last, after the service and notification are cleared; a later init must set up
        // the singleton again.
        NdRtcVideoCall.sharedInstance().destroy()
    }

    companion object {
        private const val TAG = "OneProcessImpl"
    }
}
