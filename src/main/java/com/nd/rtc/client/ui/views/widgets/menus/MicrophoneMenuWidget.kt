/*
 * Binds a microphone toggle view to the conference's local audio state. An engine event handler
 * refreshes the icon and the on-stage visibility on join, reconnect, audio-state and stage events,
 * and clicks toggle mute through muteLocalAudio. Unmuting waits for audio permission, then checks
 * for a host force-mute and an active phone call before unmuting the stream. The pending
 * permission request is kept in audioDisposable and disposed on the next click, on detach, and
 * when the connection drops for removal or meeting end.
 */
package com.nd.rtc.client.ui.views.widgets.menus

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.Disposable

/**
 * Registers itself as the view's attach-state listener, so attaching re-runs initView and
 * detaching calls dispose.
 */
class MicrophoneMenuWidget(private val menuView: IMenuView) : View.OnAttachStateChangeListener {

    /**
     * Callbacks the widget uses to read the button view and push microphone state and stage
     * visibility back to the host UI.
     */
    interface IMenuView {
        fun getMicrophoneView(): View?
        fun onMicrophoneStateChange(enabled: Boolean)
        /**
         * @param visibility 是否「在麦上」
         */
        fun onMicrophoneViewVisibilityChange(visibility: Boolean)
    }

    companion object {
        const val TAG = "MicrophoneMenuWidget"

        @SuppressLint("CheckResult")
        fun muteLocalAudio(context: Context, muted: Boolean, failureCallback: Runnable? = null, byHost: Boolean = false): Disposable? {
            Logger.info(TAG, "muteLocalAudio $context muted=$muted byHost=$byHost")
            if (muted) {
                val result = ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.muteLocalAudioStream(true)
                // A nonzero engine result on mute is only logged; no toast is shown.
                if (result != 0) {
                    Logger.info(TAG, "muteLocalAudio(true) failed")
                }
                return null
            } else {
                val disposable = PermissionUtils.runWithAudioPermission(context as FragmentActivity,
                        Runnable {
                            // With byHost true the force-mute check is skipped, so the unmute goes
                            // straight to the phone-call check.
                            if (!byHost) {
                                if (ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isLocalAudioStreamForceMuted) {
                                    Logger.info(TAG, "muteLocalAudio(false) failed host force mute")
                                    val conferenceSelf = ConferenceManager.getInstance().inConferenceService.currentParticipant
                                    // A raised hand only gets a toast; otherwise a dialog offers
                                    // to raise it, and confirming calls handUp.
                                    if (conferenceSelf?.isHandUp == true) {
                                        ToastUtils.toast(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_hand_up_toast else R.string.ndrtc_hand_up_toast)
                                    } else {
                                        // alert
                                        CommonDialog.Builder(context)
                                                .title(context.getString(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_mute_all_tips else R.string.ndrtc_mute_all_tips), true)
                                                .message(context.getString(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_request_unmute_tips else R.string.ndrtc_request_unmute_tips), true)
                                                .confirmText(context.getString(R.string.ndrtc_drive_apply_speak))
                                                .confirmClickListener(object : CommonDialog.CommonListener() {
                                                    override fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                                        dialog.dismiss()
                                                        ConferenceManager.getInstance().inConferenceService.handUp()
                                                    }
                                                })
                                                .build().show()

                                    }
                                    failureCallback?.run()
                                    return@Runnable
                                }
                            }

                            // A null participant or phoneCall counts as 0; any positive value
                            // blocks unmuting without calling failureCallback.
                            if ((ConferenceManager.getInstance().inConferenceService.currentParticipant?.phoneCall ?: 0) > 0){
                                Logger.info(TAG, "muteLocalAudio(false) failed in call state")
                                ToastUtils.toast(R.string.ndrtc_phone_call_on)
                                return@Runnable
                            }

                            val result = ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.muteLocalAudioStream(false)

                            // A nonzero result from the engine shows a generic failure toast.
                            if (result != 0) {
                                Logger.info(TAG, "muteLocalAudio(false) failed")
                                ToastUtils.failed()
                            }
                        },
                        Runnable {
                            Logger.info(TAG, "muteLocalAudio(false) failed, permission denied")
                            ToastUtils.toast(R.string.ndrtc_microphone_permission_granted_failed)
                            failureCallback?.run()
                        })
                return disposable
            }
        }
    }

    var onClickListener: View.OnClickListener? = null
    /**
     * Pending permission request from the latest unmute click; replaced on each click.
     */
    private var audioDisposable: Disposable? = null

    /**
     * Kept as a field so dispose can remove the same instance that initView added.
     */
    private val conferenceEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channelName: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(channelName, uid, elapsed)
            initView()
        }

        override fun onLocalAudioStateChanged(state: Int, error: Int) {
            super.onLocalAudioStateChanged(state, error)
            // States 0 and 3 show the microphone as off; any other state, e.g. 1 or 2, shows it as
            // on.
            when (state) {
                // stopped or failed
                0, 3 -> setAudioIcon(false)
                else -> setAudioIcon(true)
            }
        }

        override fun onStage(uid: String, onStage: Boolean) {
            super.onStage(uid, onStage)
            val conferenceSelf = ConferenceManager.getInstance().inConferenceService.currentParticipant
            // Stage events for other users are ignored; only a match with the local participant's
            // id changes visibility.
            if (conferenceSelf?.id == uid) {
                menuView.onMicrophoneViewVisibilityChange(onStage)
            }
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            // disconnected because of removal or end of the meeting
            if (state == 1 &&
                (reason == 5 || reason == 16
                        )
            ) {
                audioDisposable?.dispose()
            } else if (state == 3) {
                // connected
                initView()
            }
        }
    }

    init {
        // Only a non-null view gets the listeners; with null the widget still registers its
        // handler in initView.
        menuView.getMicrophoneView()?.addOnAttachStateChangeListener(this)
        menuView.getMicrophoneView()?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                // A null view skips the toggle, but the external onClickListener is still called.
                if (v != null)
                    onMicrophoneMenuClick(v)
                onClickListener?.onClick(v)
            }
        })
        // If the view is not yet attached, this only registers the handler, and the icon is set
        // later on attach.
        initView()
    }

    /**
     * enabled 为麦克风是否打开
     */
    private fun setAudioIcon(enabled: Boolean) {
        menuView.onMicrophoneStateChange(enabled)

    }

    /**
     * Undone by initView, which re-adds the handler when the view is attached again.
     */
    fun dispose() {
        ConferenceManager.getInstance().inConferenceService.removeHandler(conferenceEngineEventHandler)
        audioDisposable?.dispose()
    }

    private fun initView() {
        // Runs on every initView, so attach, join and reconnect all call addHandler again.
        ConferenceManager.getInstance().inConferenceService.addHandler(conferenceEngineEventHandler)

        // State is pushed only when the view is in a window and the conference has been joined;
        // otherwise the icon is left as it was.
        if (menuView.getMicrophoneView()?.isAttachedToWindow == true
            && ConferenceActivityDelegate.getInstance().hasJoined()
        ) {
            val conferenceSelf = ConferenceManager.getInstance().inConferenceService.currentParticipant
            conferenceSelf?.let {
                setAudioIcon(it.isAudioEnabled)
                menuView.onMicrophoneViewVisibilityChange(ConferenceManager.getInstance().inConferenceService.currentParticipant?.onStage == true)
            }
        }
    }

    private fun onMicrophoneMenuClick(menu: View) {
        // The click requests the opposite state: muted true becomes muteLocalAudio(false), which
        // unmutes after the permission prompt.
        val currentMuted = ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isLocalAudioStreamMuted
        // Cancels an earlier unfinished permission request so only the latest click can act.
        audioDisposable?.dispose()
        audioDisposable = muteLocalAudio(menu.context, !currentMuted)
    }

    override fun onViewAttachedToWindow(v: View?) {
        initView()
    }

    override fun onViewDetachedFromWindow(v: View?) {
        // Detaching removes the handler and cancels the request; reattaching restores the handler
        // through initView.
        dispose()
    }
}
