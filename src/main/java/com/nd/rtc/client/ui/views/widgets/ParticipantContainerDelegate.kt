/*
 * Delays muting the remote camera or share stream shown by a host view once it is hidden, detached
 * or rebound, and unmutes it when the view becomes visible again. A binding is identified by a key
 * built from user id, device id and the share flag. Two shared maps tie the instances together:
 * one records which delegate last bound each key, the other holds the pending mute task for each
 * key. A task posted to the main looper checks the first map before muting, so a stream that
 * another visible view has taken over stays unmuted. The host forwards its attach, detach and
 * visibility callbacks and calls setBindUid or unBind.
 */
package com.nd.rtc.client.ui.views.widgets

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.ConferenceStatus
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

class ParticipantContainerDelegate(private val mHost: IParticipantContainer) {

    companion object {
        private const val TAG = "ParticipantContainerDelegate"
        private const val MUTE_REMOTE_VIDEO_WHEN_INVISIBLE = 1000L
        private const val MUTE_REMOTE_SHARE_WHEN_INVISIBLE = 1000L

        /**
         * Key to the delegate that most recently bound it; a later bind of the same key replaces
         * the entry, and the delayed mute task reads it to decide whether the stream is still on
         * screen.
         */
        private val sUidContainerBinder: MutableMap<String, SoftReference<ParticipantContainerDelegate>> = ConcurrentHashMap()
        /**
         * Key to its pending mute task, so stopDelay can cancel it with removeCallbacks;
         * triggerDelay cancels before posting, so each key has at most one pending task.
         */
        private val sUidDelayDisposable: MutableMap<String, SoftReference<Runnable>> = ConcurrentHashMap()
        /**
         * Mute tasks run on the main thread, the same thread as the view callbacks that schedule
         * and cancel them.
         */
        private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    }

    /**
     * Falls back to the hex hash code when unset or empty, and is used only in log lines.
     */
    var logTag: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = Integer.toHexString(hashCode())
            }
            return field
        }


    private var mAttached = false
    private var mBindUid: String? = null
    private var mBindDeviceId: String? = null
    private var mIsShare = false
    private var mDisplayName: String? = null
    private var unMuteDisposable: Disposable? = null


    /**
     * Follows the current binding, e.g. user "u1", device "d1", camera gives "k_u1_d1_false"; null
     * parts appear as "null".
     */
    private val binderKey: String
        get() {
            return getUidContainerBinderKey(mBindUid, mBindDeviceId, mIsShare)
        }
    /**
     * 当前View添加到WindowManager
     */
    fun onAttachedToWindow() {
        mAttached = true
        Logger.info(TAG, "onAttachedToWindow this:$logTag userId:$mBindUid, deviceId:$mBindDeviceId, isShare:$mIsShare, displayName:$mDisplayName")
    }

    /**
     * 当前View从WindowManager移除
     */
    fun onDetachedFromWindow() {
        Logger.info(TAG, "onDetachedFromWindow this:$logTag userId:$mBindUid, deviceId:$mBindDeviceId, isShare:$mIsShare, displayName:$mDisplayName")
        mAttached = false
        // The binding is kept, so the pending mute can still be cancelled by a visible delegate
        // bound to the same key.
        triggerDelay(mBindUid, mBindDeviceId, mIsShare, mDisplayName)
    }


    fun onVisibleChanged(visibility: Int) {
        val viewVisible: Boolean = mHost.isVisible
        Logger.info(TAG, "onVisibleChanged this:$logTag visibility:$visibility, viewVisible:$viewVisible, userId:$mBindUid, deviceId:$mBindDeviceId, isShare:$mIsShare, displayName:$mDisplayName")

        // Visibility changes are ignored until both user id and device id are bound.
        if (mBindDeviceId.isNullOrEmpty() || mBindUid.isNullOrEmpty()) {
            return
        }
        if (viewVisible) {
            // 延时取消mute
            stopDelay(binderKey)
            // A view that is visible again cancels the pending mute above and asks for an unmute,
            // which only happens in the states that localUnmuteVideo accepts.
            mBindUid?.let {
                localUnmuteVideo(it, mBindDeviceId, mIsShare, mDisplayName)
            }
        } else {
            triggerDelay(mBindUid, mBindDeviceId, mIsShare, mDisplayName)
        }
    }

    /**
     * 绑定当前View通信标识，可空
     * 如果前绑定用户与传入用户ID不相同，则进行mute操作
     * @param uid
     */
    fun setBindUid(uid: String?, deviceId: String?, isShare: Boolean) {
        Logger.info(TAG, "setBindUid this:$logTag userId:$uid, deviceId:$deviceId, isShare:$isShare")
        val userId = uid
        // A null id or the local user's own id clears the binding after scheduling a mute for the
        // previous one, so this delegate never mutes or unmutes the local user's stream.
        if (uid == null || uid == ConferenceManager.getInstance().inConferenceService.currentUid) {
            triggerDelay(mBindUid, mBindDeviceId, mIsShare, mDisplayName)
            mBindUid = null
            mBindDeviceId = null
            mIsShare = false
            mDisplayName = null
            return
        }

        val oldBinderKey = getUidContainerBinderKey(mBindUid, mBindDeviceId, mIsShare)
        val newBinderKey = getUidContainerBinderKey(userId, deviceId, isShare)

        // 新的key不一致
        if (newBinderKey != oldBinderKey) {
            // Rebinding the same key leaves the stream alone; only a different key schedules a
            // mute of the old one.
            triggerDelay(mBindUid, mBindDeviceId, mIsShare, mDisplayName)
        }
        mBindUid = userId
        mBindDeviceId = deviceId
        mIsShare = isShare
        mDisplayName = ConferenceManager.getInstance().inConferenceService.getParticipantById(uid)?.displayName
        // Registers this delegate as the owner of the key, so a pending mute for it is skipped
        // while this view is visible.
        sUidContainerBinder[newBinderKey] = SoftReference(this)
        // 当前在窗口并可见
        if (mAttached && isVisibleToUser()) {
            // Cancels a mute scheduled for this key by any delegate, e.g. the view that showed
            // this user before it was scrolled away.
            stopDelay(newBinderKey)
            localUnmuteVideo(uid, deviceId, isShare, mDisplayName)
        }
    }

    fun unBind() {
        Logger.info(TAG, "unBind this:$logTag userId:$mBindUid, deviceId:$mBindDeviceId, isShare:$mIsShare, displayName:$mDisplayName")
        setBindUid(null, null, false)
    }

    private fun getUidContainerBinderKey(bindUid: String?, deviceId: String?, isShare: Boolean): String {
        return "k_${bindUid}_${deviceId}_$isShare"
    }


    private fun isVisibleToUser(): Boolean {
        return mHost.isVisible
    }


    private fun triggerDelay(userId: String?, deviceId: String?, isShare: Boolean, displayName: String?) {
        // Also abandons an unmute that is still waiting for scrolling to stop.
        this.unMuteDisposable?.dispose()
        if (TextUtils.isEmpty(userId)) {
            return
        }
        val oldKey = getUidContainerBinderKey(userId, deviceId, isShare)

        // Outside a meeting, nothing is muted; only a pending task for the key is cancelled.
        if (ConferenceManager.getInstance().conferenceService.conferenceStatus == ConferenceStatus.INMEETING) {
            stopDelay(oldKey)
            // 视频 unbind,当前不是视频关闭状态，屏蔽服务端
            if (!isShare) {
                // Camera streams are muted only when the camera state is on or loading; share
                // streams skip this check.
                val participantById = ConferenceManager.getInstance().inConferenceService.getParticipantById(userId)
                val camera = participantById?.cameras?.get(deviceId)
                val state = camera?.state
                if (participantById == null || camera == null || state == null || !state.isOnOrLoading) {
                    Logger.info(TAG, "triggerDelay this:$logTag inMeeting userId:$userId, deviceId:$deviceId remote video is off skip")
                    return
                }
            }
            Logger.info(TAG, "triggerDelay this:$logTag inMeeting userId:$userId, deviceId:$deviceId, isShare:$isShare, displayName:$displayName")

            val oldName = displayName
            var task: Runnable? = null
            task = Runnable {
                // When the delay ends, the mute is skipped if the delegate now registered for the
                // key is visible and still bound to it. Example: view A hides user u1, view B
                // binds u1 and is visible within 1000 ms, so u1 stays unmuted.
                val currentBinder = sUidContainerBinder[oldKey]
                val currentDelegate = currentBinder?.get()
                if (currentDelegate?.isVisibleToUser() == true && currentDelegate?.binderKey == oldKey) {
                    Logger.info(TAG, "triggerDelay localMuteVideo exit this:$logTag visible:${currentDelegate?.isVisibleToUser()}, oldKey:$oldKey, curKey:$binderKey oldName:$oldName")
                } else {
                    localMuteVideo(userId, deviceId, isShare, oldName)
                }
                // Clears the key's entry once the task has run, whether it muted or not.
                sUidDelayDisposable.remove(oldKey)
            }

            handler.postDelayed(task, if (isShare) MUTE_REMOTE_SHARE_WHEN_INVISIBLE else MUTE_REMOTE_VIDEO_WHEN_INVISIBLE)
            sUidDelayDisposable[oldKey] = SoftReference(task)
        } else {
            Logger.info(TAG, "stopDelay this:$logTag inMeeting userId:$userId, deviceId:$deviceId, isShare:$isShare")
            stopDelay(oldKey)
        }

    }

    private fun stopDelay(key: String) {
        sUidDelayDisposable.remove(key)?.get()?.run {
            handler.removeCallbacks(this)
        }
    }

    private fun localMuteVideo(userId: String?, deviceId: String?, isShare: Boolean, displayName: String?) {
        // The state is only logged; the mute is sent regardless of it.
        val state = getVideoState(userId, deviceId, isShare)
        Logger.info(TAG, "localMuteVideo this:$logTag on state:$state")
        doLocalMuteVideo(userId, deviceId, isShare, true, displayName)
    }

    private fun doLocalMuteVideo(userId: String?, deviceId: String?, isShare: Boolean, mute: Boolean, displayName: String?) {
        Logger.info(TAG, "doLocalMuteVideo this:$logTag userId:$userId, deviceId:$deviceId, isShare:$isShare, displayName:$displayName, mute:$mute")
        // Share streams are addressed by user only, camera streams by user and device.
        if (isShare) {
            ConferenceManager.getInstance().inConferenceService.inConferenceShareController.muteRemoteShareStream(userId, mute)
        } else {
            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.muteRemoteVideoStream(userId, deviceId, mute)
        }
    }

    private fun localUnmuteVideo(userId: String, deviceId: String?, isShare: Boolean, displayName: String?) {
        val state = getVideoState(userId, deviceId, isShare)
        // Unmutes only for a known state other than ON, MUTE_REMOTE, LOADING and OFF, for example
        // MUTE_LOCAL; a missing participant or camera gives null and nothing is sent.
        if (state != null &&
            state != Participant.VideoState.ON &&
            state != Participant.VideoState.MUTE_REMOTE &&
            state != Participant.VideoState.LOADING &&
            state != Participant.VideoState.OFF
        ) {
            Logger.info(TAG, "localUnmuteVideo this:$logTag on state:$state")
            // 上一个节点的状态已是暂停
            unMuteRemoteSteam(userId, deviceId, isShare, displayName)
        } else {
            Logger.info(TAG, "localMuteVideo this:$logTag exit unMute state:$state displayName:$displayName")
        }
    }

    /**
     * viewpage 滑动 所有 item 都会被绑定 最后滑动的导致先前滑过的 item 都被 unbind。
     * 所以 unbind 时应取消同一 userId 的 unmute
     * @param userId
     * @param isShare
     * @param displayName 相关联的名称：实际为头像或共享标题
     */
    private fun unMuteRemoteSteam(userId: String?, deviceId: String?, isShare: Boolean, displayName: String?) {
        Logger.info(TAG, "unMuteRemoteSteam this:$logTag userId:$userId")
        // With a scroll observable, the unmute waits for its transformed stream to emit false;
        // without one, it is sent at once.
        val scrollObservable = mHost.scrollObservable
        if (scrollObservable != null) {
            // Only one wait per delegate: a second request while waiting returns, and the
            // arguments captured by the first are used.
            if (unMuteDisposable != null && unMuteDisposable?.isDisposed == false) {
                Logger.info(TAG, "unMuteRemoteSteam this:$logTag userId:$userId, deviceId:$deviceId, isShare:$isShare, name:$displayName unMuteDisposable?.isDisposed == false")
                return
            }
            unMuteDisposable = scrollObservable
                .compose(ParticipantCallbackTransformer("ParticipantContainerDelegate", 100L, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it) {
                        // Disposes itself so that only the first false value sends an unmute.
                        unMuteDisposable?.dispose()
                        doLocalMuteVideo(userId, deviceId, isShare, false, displayName)
                    }
                }, {
                    Logger.warn(TAG, "unMuteRemoteSteam subscribe this:$logTag userId:$userId, deviceId:$deviceId, isShare:$isShare, error:${it.message}", it)
                })
        } else {
            doLocalMuteVideo(userId, deviceId, isShare, false, displayName)
        }
    }

    /**
     * Share bindings read the participant's screenCast state and camera bindings read the state of
     * the camera keyed by deviceId; null if either is missing.
     */
    private fun getVideoState(userId: String?, deviceId: String?, isShare: Boolean): Participant.VideoState? {
        val participant = ConferenceManager.getInstance().inConferenceService.getParticipantById(userId)
        return participant?.let {
            if (isShare) {
                participant.screenCast
            } else {
                participant.cameras[deviceId]?.state
            }
        }
    }

    fun videoIsLocalMute(): Boolean {
        // An unbound delegate never reports a local mute.
        if (this.mBindUid.isNullOrEmpty()) {
            return false
        }
        return (getVideoState(mBindUid, mBindDeviceId, mIsShare) == Participant.VideoState.MUTE_LOCAL)
    }

    /**
     * isVisible is read each time a decision is made, and scrollObservable may be null, which
     * makes unmutes immediate.
     */
    interface IParticipantContainer {
        val isVisible: Boolean
        var scrollObservable: Observable<Boolean>?
        fun bind(uid: String?, deviceId: String?, isShare: Boolean)
        fun unbind()
        fun videoIsLocalMute(): Boolean
    }
}
