/*
 * Keeps one process-wide set of IVideoCallCallback listeners and passes each call event to all of
 * them. Listeners join through addCallback and leave through removeCallback or clear. Each notify
 * method calls the matching listener method on every registered listener. The set is a
 * CopyOnWriteArraySet, so adding or removing a listener during a dispatch does not disturb the
 * loop already running.
 */
package com.nd.rtc.client.call.multi.process.callback

import android.os.Handler
import android.os.Looper
import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.params.CallParams
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 回调事件抛到主线程中分发（onJoinChannel 除外，直接在调用线程分发）
 */
internal object MainCallbackManager {

    /**
     * Each forEach walks a snapshot taken when the loop starts, so a posted block sees the
     * listeners present when it runs on the main thread, not those present when it was posted.
     */
    private val callbacks: CopyOnWriteArraySet<IVideoCallCallback> by lazy {
        CopyOnWriteArraySet<IVideoCallCallback>()
    }

    /**
     * Bound to the main looper, so posted dispatches run one after another, in posting order,
     * after the notify method has already returned.
     */
    private val callbackHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Registering the same listener twice keeps it once, because membership goes by the listener's
     * equals.
     */
    fun addCallback(callBack: IVideoCallCallback) {
        callbacks.add(callBack)
    }

    fun removeCallback(callBack: IVideoCallCallback) {
        callbacks.remove(callBack)
    }

    fun notifyOnInvited(invitedInfo: InvitedInfo) {
        // The set is read only when the posted block runs, so a listener removed before then is
        // not called.
        callbackHandler.post {
            callbacks.forEach {
                it.onInvited(invitedInfo)
            }
        }

    }

    fun notifyOnCancelByUserId(uid: String, callInfo: CallParams) {
        callbackHandler.post {
            callbacks.forEach {
                it.onCancelByUserId(uid, callInfo)
            }
        }
    }

    fun notifyOnRejectByUserId(uid: String, callInfo: CallParams) {
        callbackHandler.post {
            callbacks.forEach {
                it.onRejectByUserId(uid, callInfo)
            }
        }
    }

    fun notifyTimeOut(callInfo: CallParams) {
        callbackHandler.post {
            callbacks.forEach {
                it.timeOut(callInfo)
            }
        }
    }

    fun notifyOnUserBusy(uid: String, callInfo: CallParams) {
        callbackHandler.post {
            callbacks.forEach {
                it.onUserBusy(uid, callInfo)
            }
        }
    }

    fun notifyOnUserLeave(uid: String, callInfo: CallParams) {
        callbackHandler.post {
            callbacks.forEach {
                it.onUserLeave(uid, callInfo)
            }
        }
    }

    fun notifyOnCallEnd(uid: String, callInfo: CallParams, duration: Long) {
        callbackHandler.post {
            callbacks.forEach {
                it.onCallEnd(uid, callInfo, duration)
            }
        }
    }

    fun notifyOnError(error: Int, callInfo: CallParams) {
        callbackHandler.post {
            callbacks.forEach {
                it.onError(error, callInfo)
            }
        }
    }

    fun notifyOnDisconnect(reason: Int, callInfo: CallParams, duration: Long) {
        callbackHandler.post {
            callbacks.forEach {
                it.onDisconnect(reason, callInfo, duration)
            }
        }
    }

    /**
     * Listeners can be called here off the main thread, and they may get this event before earlier
     * events that are still waiting in the main queue, such as onInvited.
     */
    fun notifyOnJoinChannel(uid: String, callInfo: CallParams) {
        callbacks.forEach {
            it.onJoinChannel(uid, callInfo)
        }
    }

    fun notifyOnCalleeOffline(uidArr: Array<out String>, callInfo: CallParams) {
        callbackHandler.post {
            callbacks.forEach {
                it.onCalleeOffline(uidArr, callInfo)
            }
        }
    }

    fun notifyOnCallStateChanged(state: Int, callInfo: CallParams) {
        callbackHandler.post {
            callbacks.forEach {
                it.onCallStateChanged(state, callInfo)
            }
        }
    }

    fun notifyOnCallTypeChanged(channelType: NdRtcVideoCall.ChannelType, callInfo: CallParams) {
        callbackHandler.post {
            callbacks.forEach {
                it.onCallTypeChanged(channelType, callInfo)
            }
        }
    }

    fun notifyOnSentInvited(callees: Array<out String>, callInfo: CallParams) {
        callbackHandler.post {
            callbacks.forEach {
                it.onSentInvited(callees, callInfo)
            }
        }
    }

    /**
     * Blocks that are already posted still run, but they find an empty set and call no listener.
     */
    fun clear() {
        callbacks.clear()
    }
}
