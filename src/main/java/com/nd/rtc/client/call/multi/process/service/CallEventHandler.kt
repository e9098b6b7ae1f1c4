/*
 * Receives calling events in the sub process and relays most of them to the main process. Each
 * relaying method first runs the interface's default handling through super, then reads shared
 * state in VideoCallSubService. It needs subAppContext to fetch the main-process binder observable
 * from VideoCallMainService and, except for invitations, callParams to hand to the event's
 * consumer. Delivery moves to VideoCallSubService.callbackScheduler, and every subscription pairs
 * an event-specific consumer with a matching error consumer or logger. Events up to onVideoMuted
 * are handled locally only.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.notification.CallNotification
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.CallParamsAidl
import com.nd.rtc.logger.Logger

import kotlin.Pair

/**
 * Forwards calling events of the sub process to the main process binder.
 */
internal class CallEventHandler : NdRtcCallingEventHandler {
    /**
     * This and the following overrides through onVideoMuted only delegate to the interface
     * defaults; nothing is sent to the main process for them.
     */
    override fun onAudioMuted(uid: String, muted: Boolean) {
        super.onAudioMuted(uid, muted)
    }

    override fun onAudioRouteChanged(route: Int) {
        super.onAudioRouteChanged(route)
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

    override fun onLocalAction(action: Int, reason: Int) {
        super.onLocalAction(action, reason)
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        super.onLocalAudioStateChanged(state, error)
    }

    override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
        super.onLocalVideoStateChanged(deviceId, state, error)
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


    /**
     * Invitations are forwarded with the InvitedInfo alone, so unlike the other relaying events
     * this one does not require callParams. The warning fires only when subAppContext is null.
     */
    override fun onInvited(invitedInfo: InvitedInfo) {
        super.onInvited(invitedInfo)

        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                .subscribe(OnInvitedConsumer(invitedInfo),OnInvitedErrorConsumer())
        } ?: Logger.warn("VideoCallSubService", "onInvited subAppContext is null")
    }


    /**
     * Forwarded only when both subAppContext and callParams are set; the consumer receives the
     * params, the context, this handler and the cancelling uid. Because the elvis tests the outer
     * let's result, a null callParams also makes it log the subAppContext warning.
     */
    override fun onCancelByUserId(uid: String) {
        super.onCancelByUserId(uid)
        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    ?.subscribe(
                        OnCancelByUserIdConsumer(callParams,ctx,this,uid),
                        OnCancelByUserIdErrorConsumer()
                    )
            }
        } ?: Logger.warn(
            "VideoCallSubService",
            "onCancelByUserId subAppContext is null"
        )
    }

    /**
     * Same pattern as onCancelByUserId, with the rejecting uid; errors go to the shared
     * RejectByUserIdErrorLogger rather than a newly created consumer.
     */
    override fun onRejectByUserId(uid: String) {
        super.onRejectByUserId(uid)
        VideoCallSubService.subAppContext?.let { ctx ->

            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    ?.subscribe(
                        OnRejectByUserIdConsumer(callParams,ctx,this,uid),
                        RejectByUserIdErrorLogger
                    )
            }
        } ?: Logger.warn(
            "VideoCallSubService",
            "onRejectByUserId subAppContext is null"
        )
    }

    /**
     * A call timeout carries no uid, so TimeOutCallback gets only the params, the context and this
     * handler.
     */
    override fun timeOut() {
        super.timeOut()
        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(
                        TimeOutCallback(callParams,ctx,this),
                        TimeOutErrorLogger
                    )
            }
        } ?: Logger.warn("VideoCallSubService", "timeOut subAppContext is null")
    }

    /**
     * Relays a busy callee's uid through UserBusyCallback, on the same conditions as the other
     * forwarded events.
     */
    override fun onUserBusy(uid: String) {
        super.onUserBusy(uid)

        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(
                        UserBusyCallback(callParams,ctx,this,uid),
                        UserBusyErrorLogger
                    )
            }
        } ?: Logger.warn("VideoCallSubService", "onUserBusy subAppContext is null")
    }

    /**
     * Unlike the other forwarding overrides, super is not called here; the leaving uid goes
     * straight to UserLeaveCallback when context and params are present.
     */
    override fun onUserLeave(uid: String) {
        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(
                        UserLeaveCallback(callParams,ctx,this,uid),UserLeaveErrorLogger
                    )
            }
        } ?: Logger.warn("VideoCallSubService", "onUserLeave subAppContext is null")
    }


    /**
     * Passes both errorCode and errorMsg to the main process; needFinish reaches only the super
     * call and is not forwarded.
     */
    override fun onError(errorCode: Int, errorMsg: String, needFinish: Boolean) {

        super.onError(errorCode, errorMsg, needFinish)
        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(
                        OnErrorConsumer(callParams,ctx,this,errorCode,errorMsg),
                        OnErrorErrorConsumer()
                    )
            }
        } ?: Logger.warn("VideoCallSubService", "onError subAppContext is null")
    }

    /**
     * Forwards the disconnect result code res unchanged.
     */
    override fun onDisconnect(res: Int) {
        super.onDisconnect(res)

        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(
                        OnDisconnectConsumer(callParams,ctx,this,res),
                        OnDisconnectErrorConsumer()
                    )
            }
        } ?: Logger.warn("VideoCallSubService", "onDisconnect subAppContext is null")
    }

    /**
     * Forwards the uid whose call ended.
     */
    override fun onCallEnd(uid: String) {
        super.onCallEnd(uid)
        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(
                        OnCallEndConsumer(callParams,ctx,this,uid),
                        OnCallEndErrorConsumer()
                    )
            }
        } ?: Logger.warn("VideoCallSubService", "onCallEnd subAppContext is null")
    }

    /**
     * Of the four join arguments only uid is passed to OnJoinChannelConsumer; userId, channelId
     * and channelName are used only by super.
     */
    override fun onJoinChannel(uid: String, userId: String, channelId: String, channelName: String) {

        super.onJoinChannel(uid, userId, channelId, channelName)

        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(
                        OnJoinChannelConsumer(callParams,ctx,this,uid),
                        OnJoinChannelErrorConsumer()
                    )
            }
        } ?: Logger.warn("VideoCallSubService", "onJoinChannel subAppContext is null")
    }


    /**
     * The whole offline uid array is handed over in one subscription, not one per callee.
     */
    override fun onCalleeOffline(uidArr: Array<out String>) {
        super.onCalleeOffline(uidArr)
        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(
                        OnCalleeOfflineConsumer(callParams,ctx,this,uidArr),
                        OnCalleeOfflineErrorConsumer()
                    )
            }
        } ?: Logger.warn("VideoCallSubService", "onCalleeOffline subAppContext is null")
    }

    /**
     * On STATE_IDLE, local ringing cleanup runs before forwarding: the play subscription is
     * disposed, the ring released and the notification cancelled. This cleanup needs only
     * subAppContext, so it still happens when callParams is null and the state is not forwarded.
     */
    override fun onCallStateChanged(state: Int) {
        super.onCallStateChanged(state)

        VideoCallSubService.subAppContext?.let { ctx ->
            if (state == StateEnum.STATE_IDLE.value) {
                VideoCallSubService.playDisposable?.dispose()
                CallNotification.releaseRing()
                CallNotification.cancel(ctx)
            }
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(OnCallStateChangedConsumer(callParams,ctx,this,state),
                        OnCallStateChangedErrorConsumer()
                    )
            }

        } ?: Logger.warn("VideoCallSubService", "onCallStateChanged subAppContext is null")
    }

    /**
     * Forwards the new channel type to the main process.
     */
    override fun onCallTypeChange(type: NdRtcVideoCall.ChannelType) {
        super.onCallTypeChange(type)

        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(
                        OnCallTypeChangeConsumer(callParams,ctx,this,type),
                        OnCallTypeChangeErrorConsumer()
                    )
            }
        } ?: Logger.warn("VideoCallSubService", "onCallTypeChange subAppContext is null")
    }

    /**
     * Relays the array of callees the invitation was sent to through SentInvitedCallback.
     */
    override fun onSentInvited(callees: Array<out String>) {
        super.onSentInvited(callees)
        VideoCallSubService.subAppContext?.let { ctx ->
            VideoCallSubService.callParams?.let { callParams ->
                VideoCallMainService.getBinder(ctx).observeOn(VideoCallSubService.callbackScheduler)
                    .subscribe(SentInvitedCallback(callParams,ctx,this,callees),SentInvitedErrorLogger)
            }
        } ?: Logger.warn("VideoCallSubService", "onSentInvited subAppContext is null")
    }

    /**
     * Converts CallParams with CallParamsAidl.createCallParamsAidl. It is internal so the
     * forwarding consumers, which each receive this handler, can call it.
     */
    internal fun generateCallInfo(callParams: CallParams): CallParamsAidl {
        return CallParamsAidl.createCallParamsAidl(callParams)
    }


}
