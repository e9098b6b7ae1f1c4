/*
 * Bridges a bound Android service to the rest of the call client: calls made on its IMainInterface
 * binder become MainCallbackManager notifications, and signalling requests go to
 * VideoCallSubService.signallingService. The companion object keeps one cached IMainInterface for
 * the whole process. getBinder returns it at once when present; otherwise it binds through the
 * application context and emits the first binder pushed through bindPublish. onServiceConnected
 * fills the cache, and onServiceDisconnected clears it, so the next getBinder binds again.
 * MainProcessBindImpl turns raw int codes into enums and CallParamsAidl into CallParams before
 * each notification.
 */
package com.nd.rtc.client.call.multi.process.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.os.Process
import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.multi.process.callback.MainCallbackManager
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.CallParamsAidl
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class VideoCallMainService : Service() {

    companion object {
        const val TAG = "VideoCallMainService"

        /**
         * Subjects do not replay, so a caller only sees binders emitted after it subscribes; a
         * binder delivered earlier is reached through the cached bind field instead.
         */
        private val bindPublish : PublishSubject<IMainInterface> by lazy {
            PublishSubject.create<IMainInterface>()
        }

        /**
         * Lazy, so every bindService call in this process passes this same connection instance.
         */
        private val serviceConnection: ServiceConnection by lazy {
            object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                    Logger.info(TAG, "onServiceConnected process:${Process.myPid()}")
                    // For an AIDL stub, asInterface returns the local object when the binder lives
                    // in this process and a proxy otherwise.
                    bind = IMainInterface.Stub.asInterface(service)
                    bindPublish.onNext(bind!!)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    Logger.warn(TAG, "onServiceDisconnected")
                    // Clearing the cache makes later getBinder calls bind again instead of
                    // returning a proxy to a process that has gone away.
                    bind = null
                }
            }
        }

        /**
         * Shared state between getBinder and the connection callbacks: non-null only between a
         * connect and the next disconnect.
         */
        private var bind: IMainInterface? = null

        /**
         * Each subscription to the returned Observable calls bindService again while the cache is
         * empty, and take(1) completes it after the first binder arrives, so callers get exactly
         * one item.
         */
        fun getBinder(context: Context): Observable<IMainInterface> {
            val curBind = bind
            if (curBind != null) {
                Logger.info(TAG, "getBinder just process:${Process.myPid()}, bind:$curBind")
                return Observable.just(curBind)
            }

            // Binding through the application context keeps the binding independent of the
            // lifetime of the Activity or other context passed in.
            val applicationContext = context.applicationContext

            // Binding starts on subscription; the first connected binder is emitted.
            return bindPublish.take(1)
                .doOnSubscribe {
                    applicationContext.bindService(
                        Intent(applicationContext, VideoCallMainService::class.java),
                        serviceConnection,
                        Context.BIND_AUTO_CREATE
                    )
                }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return bindImpl
    }

    /**
     * Lazy, so every onBind hands out the same stub instance.
     */
    private val bindImpl: MainProcessBindImpl by lazy{ MainProcessBindImpl() }

    inner class MainProcessBindImpl : IMainInterface.Stub() {
        override fun onInvited(
            invitor: String,
            channel: String,
            requestId: String,
            callType: Int,
            channelType: Int,
            version: String,
            extraInfo: String?,
            callUids: LongArray?
        ) {
            Logger.info(TAG,
                "onInvited invitor:$invitor, requestId" + requestId
                + ", isMainThread:" + (Looper.myLooper() == Looper.getMainLooper()))
            // The getters read the captured arguments on each access rather than copying them into
            // fields.
            MainCallbackManager.notifyOnInvited(object : InvitedInfo {
                override val callees: Array<Long> get() {
                    // A null callUids throws only when callees is read, not when the invite is
                    // delivered.
                    return callUids?.toTypedArray() ?: throw NullPointerException()
                }

                override val invitor: String get() {
                    return invitor
                }

                override val channelName: String get() {
                    return channel
                }

                override val requestId: String get() {
                    return requestId
                }

                // Any code other than AUDIO's value maps to VIDEO, so an unknown channel type is
                // treated as video.
                override val channelType: NdRtcVideoCall.ChannelType get() {
                    return if (channelType == NdRtcVideoCall.ChannelType.AUDIO.value) {
                        NdRtcVideoCall.ChannelType.AUDIO
                    } else {
                        NdRtcVideoCall.ChannelType.VIDEO
                    }
                }

                // Any code other than GROUP's value maps to P2P.
                override val callType: NdRtcVideoCall.CallType get() {
                    return if (callType == NdRtcVideoCall.CallType.GROUP.value) {
                        NdRtcVideoCall.CallType.GROUP
                    } else {
                        NdRtcVideoCall.CallType.P2P
                    }
                }

                override val version: String get() {

                    return version
                }

                override val extraInfo: String? get() {

                    return extraInfo
                }

            })
        }

        /**
         * Returns -1 in three cases: signallingService is null, sendSignal returns null, or the
         * blocking wait throws. Otherwise it returns the single value the Observable emits.
         */
        override fun sendSignal(uid: String, content: String, pushQos: Int): Int {
            Logger.info(TAG, "sendSignal content:$content, signallingService:${VideoCallSubService.signallingService}")
            // Every pushQos value other than OffLine's, including unknown ones, is sent as OnLine.
            val qosType = if (pushQos == SignallingService.QosFlag.OffLine.value) {
                SignallingService.QosFlag.OffLine
            } else {
                SignallingService.QosFlag.OnLine
            }
            // Blocks until the signalling service reports the send result.
            return try {
                // blockingSingle throws when the Observable completes empty or emits more than one
                // item, and the catch below turns either case into -1.
                VideoCallSubService.signallingService?.sendSignal(
                        uid, content, qosType)?.blockingSingle()?:-1
            } catch (t: Throwable) {
                t.printStackTrace()
                Logger.warn(TAG, "sendSignal content:$content, fail:${t.message}")
                -1
            }
        }

        /**
         * The callback methods below share one pattern: log, convert the parcelled params with
         * generateCallParams, then forward to the matching MainCallbackManager notifier.
         */
        override fun onCancelByUserId(uid: String, callInfo: CallParamsAidl) {
            Logger.info(TAG, "onCancelByUserId uid:${uid}")
            MainCallbackManager.notifyOnCancelByUserId(uid, generateCallParams(callInfo))
        }

        override fun onRejectByUserId(uid: String, callInfo: CallParamsAidl) {
            Logger.info(TAG, "onRejectByUserId uid:$uid")
            MainCallbackManager.notifyOnRejectByUserId(uid, generateCallParams(callInfo))
        }

        override fun timeOut(callInfo: CallParamsAidl) {
            Logger.info(TAG, "timeOut")
            MainCallbackManager.notifyTimeOut(generateCallParams(callInfo))
        }

        override fun onUserBusy(uid: String, callInfo: CallParamsAidl) {
            Logger.info(TAG, "onUserBusy uid:$uid")
            MainCallbackManager.notifyOnUserBusy(uid, generateCallParams(callInfo))
        }

        override fun onUserLeave(uid: String, callInfo: CallParamsAidl) {
            Logger.info(TAG, "onUserLeave uid:$uid")
            MainCallbackManager.notifyOnUserLeave(uid, generateCallParams(callInfo))
        }

        override fun onCallEnd(uid: String, callInfo: CallParamsAidl, duration: Long) {
            Logger.info(TAG, "onCallEnd uid:$uid")
            MainCallbackManager.notifyOnCallEnd(uid, generateCallParams(callInfo), duration)
        }

        override fun onError(errorCode: Int, errorMsg: String, callInfo: CallParamsAidl) {
            Logger.info(TAG, "onError errorCode:$errorCode, errorMsg:$errorMsg")
            // Only errorCode and the converted params are forwarded; errorMsg appears in the log
            // alone.
            MainCallbackManager.notifyOnError(errorCode, generateCallParams(callInfo))
        }

        override fun onDisconnect(reason: Int, callInfo: CallParamsAidl, duration: Long) {
            Logger.info(TAG, "onDisconnect reason:$reason")
            MainCallbackManager.notifyOnDisconnect(reason, generateCallParams(callInfo), duration)
        }

        override fun onJoinChannel(uid: String, callInfo: CallParamsAidl) {
            Logger.info(TAG, "onJoinChannel uid:$uid")
            MainCallbackManager.notifyOnJoinChannel(uid, generateCallParams(callInfo))
        }

        override fun onCalleeOffline(uidArr: Array<out String>, callInfo: CallParamsAidl) {
            MainCallbackManager.notifyOnCalleeOffline(uidArr, generateCallParams(callInfo))
        }

        override fun onCallStateChanged(state: Int, callInfo: CallParamsAidl) {
            Logger.info(TAG, "onCallStateChanged state:$state")
            MainCallbackManager.notifyOnCallStateChanged(state, generateCallParams(callInfo))
        }

        override fun onCallTypeChanged(channelType: Int, callInfo: CallParamsAidl) {
            // Same mapping as the channelType getter in onInvited: anything other than AUDIO's
            // value becomes VIDEO.
            val type = if (channelType == NdRtcVideoCall.ChannelType.AUDIO.value) {
                NdRtcVideoCall.ChannelType.AUDIO
            } else {
                NdRtcVideoCall.ChannelType.VIDEO
            }
            MainCallbackManager.notifyOnCallTypeChanged(type, generateCallParams(callInfo))
        }

        override fun onSentInvited(callees: Array<out String>, callInfo: CallParamsAidl) {
            MainCallbackManager.notifyOnSentInvited(callees, generateCallParams(callInfo))
        }

        /**
         * Does nothing when VideoCallSubService.signallingService is null, and the caller gets no
         * indication of this.
         */
        override fun subscribe(topic: String) {
            VideoCallSubService.signallingService?.subscribe(topic)
        }

        /**
         * Like subscribe, this is silently skipped when signallingService is null.
         */
        override fun unSubscribe(topic: String) {
            VideoCallSubService.signallingService?.unSubscribe(topic)
        }

        /**
         * All CallParamsAidl-to-CallParams conversions in this stub go through this one method.
         */
        private fun generateCallParams(callParams: CallParamsAidl): CallParams {
            return callParams.toCallParams()
        }
    }

}
