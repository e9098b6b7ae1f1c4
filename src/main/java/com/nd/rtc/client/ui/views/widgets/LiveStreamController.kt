/*
 * Keeps the local user's live-stream output in step with the conference state. The controller
 * registers an RtcEngineEventHandler, and each relevant event re-runs checkLive or
 * checkLiveStream. These decide whether to start a live through addPublishStream, publish the
 * stream by external video capture or a whiteboard share, or stop it. An inner
 * ActivityLifecycleCallbacks tracks whether any app activity is resumed and mutes or unmutes the
 * "live" video on pause and resume. init wires all of this up and release undoes it; needCheckLive
 * is shared between the event path and checkStopLiveStream.
 */
package com.nd.rtc.client.ui.views.widgets

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.SdkEngine
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LiveStreamController {

    companion object {
        const val TAG: String = "LiveStreamController"
    }

    /**
     * Pending startLive subscription; startLive disposes any previous one before subscribing, so
     * at most one delayed addPublishStream is outstanding, and release disposes it.
     */
    private var startLiveDisposable: Disposable? = null

    /** 直播需要屏幕共享时的提示对话框 */
    private var liveNeedScreencastDialog: Dialog? = null

    /**
     * Hands the SDK the conference activity's live view as the external capture source; yields
     * null when no conference activity is available.
     */
    private val liveExternalLiveCapturerDelegate = object : SdkEngine.ExternalLiveCapturerDelegate {
        override fun getView(): View? {
            val instance = ConferenceActivityDelegate.getInstance()
            return instance.getConferenceActivity()?.getLiveView()
        }
    }

    /**
     * Its resumed flag gates publishLiveStream, and its resume callback gives a skipped publish
     * another try.
     */
    private val conferenceActivityLifecycleCallback = ConferenceActivityLifecycleCallback()

    /**
     * When false, checkLive still stops the stream for non-hosts but otherwise returns early. It
     * is reset to true by init, cleared when the user confirms the stop dialog, restored if that
     * stop fails, and set to the host flag in onHostChanged.
     */
    var needCheckLive = true

    /**
     * Every override calls super first and then re-evaluates; all the decision logic lives in
     * checkLive and checkLiveStream.
     */
    private val handler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(roomId, uid, elapsed)
            checkLive()
        }

        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)
            // Only host changes for the local user matter. Gaining host re-enables checks. Losing
            // it disables them, and checkLive then stops the stream through its host test.
            if (uid == ConferenceManager.getInstance().inConferenceService.getCurrentUid()) {
                needCheckLive = host
                checkLive()
            }
        }

        override fun onLiveStateChanged(state: Int, errorCode: Int) {
            super.onLiveStateChanged(state, errorCode)
            // Any state other than 1 closes a showing screencast prompt; its dismissListener then
            // clears liveNeedScreencastDialog so a later check can show it again.
            if (state != 1
                && liveNeedScreencastDialog?.isShowing == true
            ) {
                liveNeedScreencastDialog?.dismiss()
            }
            checkLive()
        }

        override fun onCloudRecordingStateChanged(state: Int, errorCode: Int) {
            super.onCloudRecordingStateChanged(state, errorCode)
            checkLive()
        }

        override fun onChannelMode(mode: String?) {
            super.onChannelMode(mode)
            checkLive()
        }

        override fun onLiveStreamStateChanged(state: Int, errorCode: Int) {
            super.onLiveStreamStateChanged(state, errorCode)
            checkLiveStream()
        }

        override fun onLocalShareStateChanged(shareType: ShareType, state: Int, error: Int) {
            super.onLocalShareStateChanged(shareType, state, error)
            // Only screen shares change the screen-casting test in checkLiveStream, so other share
            // types are ignored here.
            if (shareType.type == ShareType.ShareTypeEnum.SCREEN) {
                checkLiveStream()
            }
        }

        override fun onRemoteScreenCastStateChanged(
            uid: String,
            state: Int,
            reason: Int,
            elapsed: Int
        ) {
            super.onRemoteScreenCastStateChanged(uid, state, reason, elapsed)
            // The exact pair state 0 with reason 5 is ignored; every other combination triggers a
            // re-check.
            if (state == 0
                && reason == 5
            ) {
                return
            }
            checkLiveStream()
        }
    }

    /**
     * Restores needCheckLive, because a previous session may have left it false. If the channel is
     * already joined, it checks at once instead of waiting for onJoinChannelSuccess.
     */
    fun init() {
        Logger.info(TAG, "init")
        needCheckLive = true
        ConferenceManager.getInstance().inConferenceService
            .addHandler(handler)
        conferenceActivityLifecycleCallback.register(ConferenceManager.getInstance().context)
        if (ConferenceManager.getInstance().inConferenceService.hasJoined()) {
            checkLive()
        }
    }

    /**
     * Undoes init: removes the handler, unregisters lifecycle callbacks and cancels any pending
     * delayed startLive.
     */
    fun release() {
        Logger.info(TAG, "release")
        ConferenceManager.getInstance().inConferenceService
            .removeHandler(handler)
        conferenceActivityLifecycleCallback.unregister(ConferenceManager.getInstance().context)
        startLiveDisposable?.dispose()
        startLiveDisposable = null
    }

    /**
     * Always leads to afterCheckRunnable, except when the stop request fails. A null activity, a
     * channel not in live cast, or the isStopLiveBeforeSetHost setting being off all run it
     * immediately. Otherwise the user is asked first: cancel runs it without stopping the live.
     */
    fun checkStopLiveStream(activity: FragmentActivity?, afterCheckRunnable: Runnable) {
        if (activity == null) {
            afterCheckRunnable.run()
            return
        }
        if (ConferenceManager.getInstance().inConferenceService.isChannelInLiveCast
            && ConferenceManager.getInstance().conferenceSettingsHelper
                .isStopLiveBeforeSetHost
        ) {
            CommonDialog.Builder(activity)
                .message(activity.getString(R.string.ndrtc_stop_live_confirm), true)
                .confirmClickListener { di, _ ->
                    needCheckLive = false
                    // needCheckLive was cleared just before this call so that events raised while
                    // the publish stream is removed do not start it again through checkLive.
                    ConferenceManager.getInstance().inConferenceService
                        .removePublishStream()
                        .compose(ServiceApiSchedulersTransformer())
                        .compose(ServiceApiErrorHandlerTransformer(activity))
                        .compose(AutoDisposeObservableTransformer(activity))
                        .subscribe({
                            afterCheckRunnable.run()
                        }, {
                            // On failure automatic checks resume, but afterCheckRunnable is not
                            // run, so the caller's follow-up action does not happen.
                            needCheckLive = true
                            Logger.warn(TAG, "removePublishStream fail:${it.message}", it)
                        })
                    // The dialog closes immediately while the request continues;
                    // AutoDisposeObservableTransformer ties the subscription to the activity.
                    di.dismiss()
                }
                .cancelClickListener { di, _ ->
                    afterCheckRunnable.run()
                    di.dismiss()
                }
                .build().show()
        } else {
            afterCheckRunnable.run()
        }
    }

    /**
     * Non-hosts are always stopped, even when needCheckLive is false; the needCheckLive gate
     * applies only to hosts.
     */
    private fun checkLive() {
        Logger.info(TAG, "checkLive")
        val currentParticipant = ConferenceManager.getInstance().inConferenceService.getCurrentParticipant()
        if (currentParticipant == null || !currentParticipant.isHost) {
            stopLocalLiveStream()
            return
        }
        if (!needCheckLive) {
            return
        }
        // Branch order matters. Example: a host in a channel with no live cast, auto-live enabled
        // and cloud recording active goes to startLive, not checkLiveStream, because auto-live is
        // tested before recording.
        if (ConferenceManager.getInstance().inConferenceService.isChannelInLiveCast) {
            checkLiveStream()
        } else if (ConferenceManager.getInstance().conferenceSettingsHelper
                .isAutoLiveEnable
        ) {
            startLive()
        } else if (ConferenceManager.getInstance().inConferenceService.isChannelCloudRecording) {
            checkLiveStream()
        } else {
            stopLocalLiveStream()
        }
    }

    /**
     * Runs three gates in turn, each ending in stopLocalLiveStream: the class-mode setting, host
     * plus live cast or cloud recording, and nobody screen casting. Only when all pass and no live
     * stream exists yet does it publish.
     */
    private fun checkLiveStream() {
        Logger.info(TAG, "checkLiveStream")
        if (!isLiveStreamEnabled()) {
            stopLocalLiveStream()
            return
        }
        val currentParticipant =
            ConferenceManager.getInstance().inConferenceService.getCurrentParticipant()
        if (currentParticipant == null || !currentParticipant.isHost
            || (!ConferenceManager.getInstance().inConferenceService
                .isChannelInLiveCast
                    && !ConferenceManager.getInstance().inConferenceService
                .isChannelCloudRecording)
        ) {
            stopLocalLiveStream()
            return
        }
        val inConferenceParticipantList =
            ConferenceManager.getInstance().inConferenceService
                .getInConferenceParticipantList()
        // Any participant screen casting, found through the full participant list, takes priority
        // over the local live stream.
        val screencastPublisher = inConferenceParticipantList.find { it.isScreenCasting }
        if (screencastPublisher != null) {
            // 有人屏幕共享，停止本地直播流
            stopLocalLiveStream()
            return
        }
        // Skipping when isChannelLiveStream is already true keeps repeated events from restarting
        // capture or re-prompting.
        if (!ConferenceManager.getInstance().inConferenceService.isChannelLiveStream) {
            publishLiveStream()
        }
    }

    /**
     * Returns true only when the channel mode is "class" and isPublishLiveStream is enabled; a
     * null mode gives false.
     */
    private fun isLiveStreamEnabled(): Boolean {
        val channelMode = ConferenceManager.getInstance().inConferenceService
            .getChannelMode()
        if (channelMode != null && channelMode.mode == "class"
            && ConferenceManager.getInstance().conferenceSettingsHelper
                .isPublishLiveStream()
        ) {
            return true
        }
        return false
    }

    private fun startLive() {
        Logger.info(TAG, "startLive")
        val currentConferenceId = ConferenceManager.getInstance().inConferenceService
            .getCurrentConferenceId()
        // With no current conference id nothing starts, and no error is logged.
        if (currentConferenceId != null) {
            startLiveDisposable?.dispose()
            // Waits one second after the first emission of the conference store, takes only that
            // element, and then calls addPublishStream with the conference name. doAfterTerminate
            // clears the field once the Maybe completes or fails.
            startLiveDisposable = ConferenceStore(currentConferenceId).bind()
                .compose(ServiceApiSchedulersTransformer())
                .delay(1, TimeUnit.SECONDS)
                .firstElement()
                .doAfterTerminate {
                    startLiveDisposable = null
                }.subscribe({
                    ConferenceManager.getInstance().inConferenceService
                        .addPublishStream(it.name)
                }, {
                    Logger.error(TAG, "addPublishStream failed ${it.message}", it)
                })
        }
    }

    /**
     * Two paths. With an external capturer, the live view is captured directly. Without one, the
     * stream goes out as a whiteboard share, and the user is prompted first unless a whiteboard is
     * already the current share.
     */
    private fun publishLiveStream() {
        Logger.info(TAG, "publishLiveStream")
        if (getLiveExternalLiveCapturerDelegate() != null) {
            // Capture starts only while some activity is resumed. If it is skipped here,
            // onActivityResumed later runs muteLiveStream, which calls checkLiveStream again while
            // no live stream exists.
            if (conferenceActivityLifecycleCallback.resumed) {
                ConferenceManager.getInstance().inConferenceService
                    .getInConferenceVideoController()
                    .startExternalVideoCapture(getLiveExternalLiveCapturerDelegate())
            } else {
                val instance = ConferenceActivityDelegate.getInstance()
                Logger.info(
                    TAG,
                    "skip to publishLiveStream, activity(${instance.getConferenceActivity()}) is not resumed"
                )
            }
        } else {
            // Keeps repeated events from stacking several prompts.
            if (liveNeedScreencastDialog?.isShowing == true) {
                Logger.info(TAG, "live need screencast dialog shown")
                return
            }
            val inConferenceShareController = ConferenceManager.getInstance().inConferenceService
                .getInConferenceShareController()
            val currentShareType = inConferenceShareController.getCurrentShareType()
            // If a whiteboard share is already current, the default whiteboard is shared directly.
            // If the default whiteboard is already being shared, nothing is done. Otherwise the
            // user is prompted.
            if (currentShareType?.type == ShareType.ShareTypeEnum.WHITEBOARD) {
                startShareWhiteBoard()
            } else if (!ConferenceManager.getInstance().inConferenceService
                    .getInConferenceShareController().isSharing(ShareType.DEFAULT_WHITEBOARD)
            ) {
                val instance = ConferenceActivityDelegate.getInstance()
                val conferenceActivity = instance.getConferenceActivity()
                // A missing or finishing conference activity cannot host the dialog, so the prompt
                // is silently skipped and the next event will try again.
                if (conferenceActivity != null && !conferenceActivity.isFinishing) {
                    liveNeedScreencastDialog = CommonDialog.Builder(conferenceActivity)
                        .message(
                            ConferenceManager.getInstance().context
                                .getString(R.string.ndrtc_classroom_live_need_screencast_tips),
                            false
                        )
                        .confirmClickListener { dialog, _ ->
                            dialog.dismiss()
                            startShareWhiteBoard()
                        }
                        .cancelText(null)
                        .dismissListener {
                            // Clearing the reference on every dismissal lets a later
                            // publishLiveStream show the prompt again.
                            liveNeedScreencastDialog = null
                        }
                        .setCancelable(false)
                        .build()
                    liveNeedScreencastDialog?.show()
                }
            }
        }
    }

    /**
     * Acts only while the default whiteboard is shared. With an external capturer it stops the
     * "live" capture. Without one it stops the share, unless the screen is being shared.
     */
    private fun stopLocalLiveStream() {
        Logger.info(TAG, "checkAndStopLocalLiveStream")
        if (ConferenceManager.getInstance().inConferenceService
                .getInConferenceShareController().isSharing(ShareType.DEFAULT_WHITEBOARD)
        ) {
            // 共享了白板
            val inConferenceVideoController = ConferenceManager.getInstance().inConferenceService
                .getInConferenceVideoController()
            if (inConferenceVideoController.isExternalLiveCapturerSupported) {
                Logger.info(TAG, "stopLocalLiveStream external video")
                ConferenceManager.getInstance().inConferenceService
                    .getInConferenceVideoController()
                    .stopExternalVideoCapture("live")
            } else {
                // While the screen is being shared, the share is left running.
                if (ConferenceManager.getInstance().inConferenceService
                        .getInConferenceShareController().isSharing(ShareType.DEFAULT_SCREEN)
                ) {
                    // 正在分享屏幕
                } else {
                    Logger.info(TAG, "stopLocalLiveStream share")
                    ConferenceManager.getInstance().inConferenceService
                        .getInConferenceShareController().stopShare()
                }
            }
        }
    }

    private fun startShareWhiteBoard() {
        Logger.info(TAG, "startShareWhiteBoard")
        ConferenceManager.getInstance().inConferenceService
            .getInConferenceShareController()
            .startShare(ConferenceManager.getInstance().context, ShareType.DEFAULT_WHITEBOARD)
    }

    /**
     * The null result selects the whiteboard-share path in publishLiveStream; stopLocalLiveStream
     * checks the same capability directly.
     */
    private fun getLiveExternalLiveCapturerDelegate(): SdkEngine.ExternalLiveCapturerDelegate? {
        val inConferenceVideoController = ConferenceManager.getInstance().inConferenceService
            .getInConferenceVideoController()
        return if (inConferenceVideoController.isExternalLiveCapturerSupported) {
            liveExternalLiveCapturerDelegate
        } else {
            null
        }
    }

    /**
     * Registered on the application context, so it sees every activity of the app, not only the
     * conference one. register and unregister are synchronized and use hasAdded to make repeated
     * calls harmless.
     */
    inner class ConferenceActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
        var resumed = false
        var hasAdded = false

        @Synchronized
        fun register(ctx: Context) {
            if (!hasAdded) {
                val app = ctx.getApplicationContext() as Application
                app.registerActivityLifecycleCallbacks(this)
                hasAdded = true
            }
        }

        @Synchronized
        fun unregister(ctx: Context) {
            if (hasAdded) {
                val app = ctx.applicationContext as Application
                app.unregisterActivityLifecycleCallbacks(this)
                hasAdded = false
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        /**
         * Set for any resumed activity, so resumed means some app activity is in the foreground.
         */
        override fun onActivityResumed(activity: Activity) {
            Logger.info(TAG, "onActivityResumed $activity")
            resumed = true
            muteLiveStream(activity, false)
        }

        override fun onActivityPaused(activity: Activity) {
            Logger.info(TAG, "onActivityPaused $activity")
            resumed = false
            muteLiveStream(activity, true)
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        /**
         * If a live stream exists, pausing always mutes the "live" video. Resuming unmutes it only
         * when the resumed activity is the conference activity, an external capturer is supported,
         * and nobody screen casts. Without a live stream, a resume re-runs checkLiveStream, and a
         * pause only logs.
         */
        private fun muteLiveStream(activity: Activity, mute: Boolean) {
            Logger.info(TAG, "muteLiveStream $activity $mute")
            if (ConferenceManager.getInstance().inConferenceService.isChannelLiveStream) {
                if (mute) {
                    ConferenceManager.getInstance().inConferenceService
                        .getInConferenceVideoController()
                        .muteLocalVideoStream(true, "live")
                } else {
                    val instance = ConferenceActivityDelegate.getInstance()
                    val isConferenceActivity = activity == instance.getConferenceActivity()
                    val hasLiveCapturer = getLiveExternalLiveCapturerDelegate() != null
                    val inConferenceParticipantList =
                        ConferenceManager.getInstance().inConferenceService
                            .getInConferenceParticipantList()
                    // 是否没有人屏幕分享
                    val noScreenCasting = inConferenceParticipantList.find {
                        it.isScreenCasting
                    } == null
                    if (!isConferenceActivity || !hasLiveCapturer
                        || !noScreenCasting
                    ) {
                        Logger.info(
                            TAG,
                            "skip to muteLiveStream, conferenceActivity=$isConferenceActivity liveCapturer=$hasLiveCapturer noScreenCasting=$noScreenCasting"
                        )
                        return
                    }

                    ConferenceManager.getInstance().inConferenceService
                        .getInConferenceVideoController()
                        .muteLocalVideoStream(false, "live")
                }
            } else if (!mute) {
                checkLiveStream()
            } else {
                Logger.info(TAG, "no live stream, skip to mute")
            }
        }

    }


}
