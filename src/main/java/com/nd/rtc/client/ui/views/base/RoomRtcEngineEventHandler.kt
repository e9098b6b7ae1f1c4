/*
 * Turns RTC engine callbacks into UI work on one room activity. On a successful join, a non-host
 * in a room with a forced mode that differs from its own switches mode and returns early.
 * Otherwise the join initializes the activity's manager and binds its service. Connection state
 * changes drive the loading dialog, the activity's shared reconnecting flag, rejoin attempts and
 * manager teardown. Participant arrivals and departures become popup tips, errors become dialogs
 * or toasts, and leaving the channel unbinds the service.
 */
package com.nd.rtc.client.ui.views.base

import android.os.SystemClock

import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.ui.views.dialogs.ForceLeaveDialog
import com.nd.rtc.logger.Logger

class RoomRtcEngineEventHandler(internal val activity: BaseRoomActivity) : RtcEngineEventHandler() {

    /**
     * Elapsed-realtime stamp of the last rejoin; starting at zero allows a first rejoin once the
     * device has been up for more than 30 seconds.
     */
    private var lastReJoin = 0L

    override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
        super.onJoinChannelSuccess(roomId, uid, elapsed)
        val modeInfo = ConferenceManager.instance.inConferenceService.getChannelMode()
        Logger.info("BaseRoomActivity", "onJoinChannelSuccess mode:${modeInfo?.mode}")
        val currentParticipant = activity.inConferenceService.currentParticipant
        // A host, or a participant already in the forced mode, falls through to initialization and
        // binding; the mode-change path skips both for this callback.
        if (currentParticipant != null && currentParticipant.isHost == false && modeInfo?.forceMode == true) {
            if (activity.getRoomMode() != modeInfo.mode) {
                activity.doChangeMode(true)
                return
            }
        }
        activity.initEverythingManager()
        activity.bindService()
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)

        Logger.info("BaseRoomActivity", "onConnectionStateChanged state:$state, reason:$reason")

        when (state) {
            // connected
            3 -> {
                Logger.info("BaseRoomActivity", "onConnectionStateChanged CONNECTION_STATE_CONNECTED")
                activity.dismissLoadingDialog()
                // Only a connect that ends a reconnect rebuilds the manager, by clearing and then
                // re-initializing it.
                if (activity.reconnecting) {
                    activity.reconnecting = false

                    Logger.warn("BaseRoomActivity", "onConnectionStateChanged CONNECTION_STATE_CONNECTED reason:$reason")
                    activity.clearEverythingManager()
                    activity.initEverythingManager()
                }
            }
            // disconnected
            1 -> {
                activity.dismissLoadingDialog()
                // Reason 0 closes the screen and also leaves the conference, while reason 5 only
                // closes the screen.
                if (reason == 0) {
                    activity.finishActivity()
                    ConferenceManager.instance.conferenceService.leaveCurrentConference(false)
                } else if (reason == 5) {
                    activity.finishActivity()
                } else if ((reason == 9
                                || reason == 20)
                        && SystemClock.elapsedRealtime() - lastReJoin > 30 * 1000) {
                    // Rejoin at most once every 30 seconds
                    activity.showJoinLoadingDialog()

                    // Stamping the time before posting means a second drop within the window, for
                    // example one 20 s later, fails the time check and shows the force-leave
                    // dialog instead.
                    lastReJoin = SystemClock.elapsedRealtime()

                    // The bk_ticket extra is removed before the reconnect is posted; View.post
                    // queues it on the UI thread, so it runs after this callback returns.
                    activity.intent.removeExtra("bk_ticket")
                    activity.window.decorView.post(ReconnectRunnable(this))
                } else {
                    activity.showForceLeaveDialog(ForceLeaveDialog.convertReason(reason))
                }

                // Cleared on every disconnect, so a later connected state does not take the
                // rebuild path.
                activity.reconnecting = false

                // Every reason except 5 tears down the manager; for reason 5 the activity is
                // finished without clearing it.
                if (reason != 5) {
                    Logger.warn("BaseRoomActivity", "onConnectionStateChanged CONNECTION_STATE_DISCONNECTED reason:$reason")

                    activity.clearEverythingManager()
                }
            }
            // reconnecting
            4 -> {
                // Marks the drop so the next connected state rebuilds the manager; any switch-mode
                // dialog is closed and replaced by the loading dialog.
                activity.reconnecting = true
                activity.dismissSwitchModeDialog()
                activity.showJoinLoadingDialog()
            }
            5 -> {
                // State 5 passes code 2 straight to the force-leave dialog instead of converting a
                // reason.
                activity.showForceLeaveDialog(2)
            }
        }
    }

    override fun onUserJoined(uid: String, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        // A negative elapsed value produces no tip.
        if (elapsed < 0) {
            return
        }

        // A tip appears only when the activity has a popup container and the participant is found;
        // the wording depends on classroom mode.
        activity.popupTips?.let {
            ConferenceManager.instance.inConferenceService.getParticipantById(uid)?.apply {
                if (ConferenceActivityDelegate.getInstance().isClassroomMode()) {
                    it.addTips(activity.getString(R.string.ndrtc_classroom_participant_join, displayName))
                } else {
                    it.addTips(activity.getString(R.string.ndrtc_participant_join, displayName))
                }
            }
        }
    }

    override fun onUserOffline(uid: String, reason: Int) {
        super.onUserOffline(uid, reason)

        activity.popupTips?.let {
            ConferenceManager.instance.inConferenceService.getParticipantById(uid, true)?.apply {
                // The name is the first non-null of display name, third-party uid and user id,
                // falling back to the id.
                val name = if (this.displayName != null) {
                    this.displayName
                } else if (this.thirdPartyUid != null) {
                    this.thirdPartyUid
                } else if (this.userId != null) {
                    this.userId
                } else {
                    this.id
                }

                if (ConferenceActivityDelegate.getInstance().isClassroomMode()) {
                    it.addTips(activity.getString(R.string.ndrtc_classroom_participant_leave, name))
                } else {
                    it.addTips(activity.getString(R.string.ndrtc_participant_leave, name))
                }
            }
        }
    }

    override fun onChannelMode(mode: String?) {
        val channelModeInfo = activity.inConferenceService.getChannelMode()
        val currentMode = activity.getRoomMode()
        Logger.info("BaseRoomActivity", "onChannelMode currentMode:$currentMode, mode:${channelModeInfo?.mode}, forceMode:${channelModeInfo?.forceMode}, isPause:${activity.isPause}")
        // Without a forced mode nothing happens; while paused, the forced mode is stored in
        // targetMode instead of switching now.
        if (channelModeInfo?.forceMode == true) {
            if (!activity.isPause) {
                if (currentMode != channelModeInfo.mode) {
                    activity.doChangeMode(true)
                }
            } else {
                activity.targetMode = channelModeInfo.mode
            }
        }
    }

    override fun onHandDown(uid: String, bySelf: Boolean) {
        super.onHandDown(uid, bySelf)
        // The toast shows only when someone else lowered the current user's hand and that user is
        // not a host.
        if (!bySelf) {
            if (ConferenceManager.instance.inConferenceService.currentUid == uid) {
                if (ConferenceManager.instance.inConferenceService.currentParticipant?.isHost != true) {
                    if (ConferenceActivityDelegate.getInstance().isClassroomMode()) {
                        ToastUtils.toast(R.string.ndrtc_classroom_participant_hand_down)
                    } else {
                        ToastUtils.toast(R.string.ndrtc_participant_hand_down)
                    }
                }
            }
        }
    }

    override fun onError(err: Int) {
        super.onError(err)
        when (err) {
            // Error 1000 shows the force-leave dialog with code 1, while error 1 is only logged.
            1000 -> {
                activity.showForceLeaveDialog(1)
            }
            1 -> {
                Logger.error("BaseRoomActivity", "unauthorized")
            }
            2 -> {

                // Error 2 shows a dialog whose confirm button uses LeaveDialogClickListener; the
                // show listener is attached before show() so it is in place when the dialog
                // appears.
                CommonDialog.Builder(activity.context)
                        .message(activity.getString(R.string.ndrtc_version_too_old))
                        .confirmText(activity.getString(R.string.ndrtc_dialog_exit))
                        .confirmClickListener(LeaveDialogClickListener(this))
                        .build()
                        .apply {
                            setOnShowListener(ErrorDialogShowListener(this))
                        }
                        .show()
            }
            3 -> {
                ToastUtils.toast(R.string.ndrtc_classroom_hit_linknum_limit)
            }
        }
    }

    override fun onLeaveChannel() {
        super.onLeaveChannel()
        // Unbinding here pairs with the bindService call made on a successful join.
        activity.unBindService()
    }
}
