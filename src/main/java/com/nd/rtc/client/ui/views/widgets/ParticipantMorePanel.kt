/*
 * A popup panel that offers conference actions for one participant and for the whole room, such as
 * muting, stage changes, renaming, rewards, host transfer and hang-up. The constructor builds one
 * shared click listener and inflates the panel layout. It then looks up each requested item code
 * in a code-to-view-id map, and only those views are made visible and wired to that listener.
 * Clicking an action usually dismisses the popup first. The action then calls the in-conference
 * service, directly or after a CommonDialog confirmation, while the tip views only show a toast
 * and leave the panel open.
 */
package com.nd.rtc.client.ui.views.widgets

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.classroom.VideoAdapter
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.widgets.menus.CameraMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.MicrophoneMenuWidget
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow
import com.nd.rtc.logger.Logger

class ParticipantMorePanel : SmartCustomPopupWindow {

    /**
     * One listener is shared by every shown action view and every tip view. It chooses its action
     * only by the clicked view's id, so a view whose id matches no branch does nothing.
     */
    private val onClickListener: EasyClickListener

    /**
     * Wraps a raw Participant in a ParticipantViewModel, passing false as its second argument, and
     * delegates to the main constructor.
     */
    constructor(activity: Activity, data: Participant, items: List<Int>) : this(activity, ParticipantViewModel(data, false), items)

    /**
     * `items` holds codes from the companion object, and codes outside the map below are ignored.
     * From `data` the listener reads id, displayName, deviceId and isScreenCasting.
     */
    constructor(activity: Activity, data: ParticipantViewModel, items: List<Int>) : super(activity) {
        onClickListener = object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                // A null view gives a null id, which matches no branch, so the click is ignored.
                when (v?.id) {
                    R.id.authorize -> {
                        // Most branches dismiss the panel before acting, so it is already closed
                        // when the service call runs or a dialog opens.
                        dismiss()
                        ConferenceManager.getInstance().inConferenceService.authorize(data.id, true)
                    }
                    R.id.cancel_authorize -> {
                        dismiss()
                        ConferenceManager.getInstance().inConferenceService.authorize(data.id, false)
                    }
                    R.id.reward -> {
                        dismiss()
                        // Each click sends a reward with an amount of 1 for this participant.
                        ConferenceManager.getInstance().inConferenceService.reward(data.id, 1)
                    }
                    R.id.update_name -> {
                        dismiss()
                        // The rename dialog is prefilled with the current display name, and its
                        // input is limited to 30 characters.
                        CommonDialog.Builder(activity)
                                .title(activity.getString(R.string.ndrtc_update_name))
                                .input(data.displayName, null, maxLength = 30)
                                .confirmClickListener(object : CommonDialog.CommonListener() {
                                    override fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                        // Empty or null input shows a toast and returns without
                                        // dismissing, so the dialog stays open for another try.
                                        if (TextUtils.isEmpty(input)) {
                                            ToastUtils.toast(R.string.ndrtc_input_nickname)
                                            return
                                        }
                                        dialog.dismiss()
                                        // The service is only called when the name actually
                                        // changed. `input!!` cannot fail here because the isEmpty
                                        // check above already returned on null.
                                        if (input != data.displayName) {
                                            ConferenceManager.getInstance().inConferenceService.changeName(data.id, input!!, false)
                                        }
                                    }
                                })
                                .build()
                                .show()

                    }
                    R.id.mute_audio -> {
                        dismiss()
                        // The branch picks local or remote handling by comparing the participant
                        // id with the current user's uid. Our own stream is muted locally, while
                        // anyone else's is muted through the remote-audio switch.
                        if (ConferenceManager.getInstance().inConferenceService.currentUid == data.id) {
                            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.muteLocalAudioStream(true)
                        } else {
                            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setRemoteAudioEnabled(data.id, false)
                        }
                    }
                    R.id.unmute_audio -> {
                        dismiss()
                        if (ConferenceManager.getInstance().inConferenceService.currentUid == data.id) {
                            // Unmuting ourselves goes through MicrophoneMenuWidget.muteLocalAudio
                            // with the activity, not through the audio controller that the mute
                            // branch uses.
                            MicrophoneMenuWidget.muteLocalAudio(activity, false)
                        } else {
                            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setRemoteAudioEnabled(data.id, true)
                        }
                    }
                    R.id.mute_video -> {
                        dismiss()
                        if (ConferenceManager.getInstance().inConferenceService.currentUid == data.id) {
                            // This mutes the device with id "0" first, then every external device
                            // in the list. If the list is null, only "0" is muted.
                            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.muteLocalVideoStream(true, "0")
                            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.externalDeviceList?.forEach {
                                ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.muteLocalVideoStream(true, it.id)
                            }
                        } else {
                            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.setRemoteVideoEnabled(data.id, false)
                        }
                    }
                    R.id.unmute_video -> {
                        dismiss()
                        if (ConferenceManager.getInstance().inConferenceService.currentUid == data.id) {
                            // Unmuting our own video goes through CameraMenuWidget.muteLocalVideo
                            // with the activity, not through the video controller that the mute
                            // branch uses.
                            CameraMenuWidget.muteLocalVideo(activity, false)
                        } else {
                            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.setRemoteVideoEnabled(data.id, true)
                        }
                    }
                    R.id.reset_video -> {
                        dismiss()
                        // The action only runs when the activity implements IContext. Otherwise
                        // the panel just closes and nothing else happens.
                        if (activity is IContext) {
                            // action 6 resets the video view
                            activity.manager.everythingLayout.getSomethingView(VideoAdapter.getViewKey(data.id, data.deviceId, data.isScreenCasting))?.doAction(6)
                        }
                    }
                    R.id.reset_video_all -> {
                        dismiss()
                        if (activity is IContext) {
                            // This iterates a copied list of the manager's data values rather than
                            // the live collection.
                            activity.manager.data.values.toList().forEach {
                                // Only entries whose first element exists and has the camera
                                // component get action 6. Entries with a null first element are
                                // skipped by the safe call.
                                if (it.first?.component == Constants.TYPE_CAMERA) {
                                    activity.manager.everythingLayout.getSomethingView(it.first!!.id)?.doAction(6)
                                }
                            }
                        }
                    }
                    R.id.mute_audio_all -> {
                        dismiss()
                        CommonDialog.Builder(activity)
                                .title(activity.getString(R.string.ndrtc_mute_audio_dialog_title), true)
                                .tips(true, activity.getString(R.string.ndrtc_mute_audio_dialog_tips), true)
                                .confirmText(activity.getString(R.string.ndrtc_mute_all))
                                .confirmClickListener(object : CommonDialog.CommonListener() {
                                    override fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                        dialog.dismiss()
                                        // If the dialog reports no checkbox state, false is
                                        // passed.
                                        ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setAllRemoteAudioDisabled(checked
                                                ?: false)
                                    }
                                })
                                .build()
                                .show()
                    }
                    R.id.unmute_audio_all -> {
                        dismiss()
                        CommonDialog.Builder(activity)
                                .title(activity.getString(R.string.ndrtc_unmute_audio_dialog_title), true)
                                .tips(false, activity.getString(R.string.ndrtc_unmute_audio_dialog_tips), true)
                                .confirmText(activity.getString(R.string.ndrtc_cancel_mute_all))
                                .confirmClickListener(object : CommonDialog.CommonListener() {
                                    override fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                        dialog.dismiss()
                                        // The checkbox value is passed as-is, with null treated as
                                        // false.
                                        ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setAllRemoteAudioEnabled(checked
                                                ?: false)
                                        // When the box is ticked, remote audio is also enabled one
                                        // by one for each participant who is not the host and is
                                        // on stage.
                                        if (checked == true) {
                                            ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList.forEach {
                                                if (!it.isHost && it.onStage) {
                                                    ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setRemoteAudioEnabled(it.id, true)
                                                }
                                            }
                                        }
                                    }
                                })
                                .build()
                                .show()
                    }
                    R.id.update_viewer_all -> {
                        dismiss()
                        // The event is logged once, before any participant is moved off stage.
                        Logger.event(UIEvent.createAllOnStageOffEvent())
                        // The filter builds a new list of on-stage participants who are not hosts.
                        // Each of them is sent stage(id, false), one call per participant.
                        ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList.filter { !it.isHost && it.onStage }.forEach {
                            ConferenceManager.getInstance().inConferenceService.stage(it.id, false)
                        }
                    }
                    R.id.update_guest -> {
                        dismiss()
                        ConferenceManager.getInstance().inConferenceService.stage(data.id, true)
                    }
                    R.id.update_viewer -> {
                        dismiss()
                        ConferenceManager.getInstance().inConferenceService.stage(data.id, false)
                    }
                    R.id.update_host -> {
                        dismiss()
                        // The host change runs only inside the Runnable handed to
                        // checkStopLiveStream. The cast throws a ClassCastException if the
                        // activity is not a FragmentActivity.
                        ConferenceActivityDelegate.getInstance().liveStreamController.checkStopLiveStream((activity as FragmentActivity), object : Runnable {
                            override fun run() {
                                ConferenceManager.getInstance().inConferenceService.changeHost(data.id)
                            }
                        })
                    }
                    R.id.hand_down -> {
                        dismiss()
                        ConferenceManager.getInstance().inConferenceService.handDown(data.id)
                    }
                    // Tip views only show a toast and do not dismiss the panel.
                    R.id.update_guest_tips -> {
                        ToastUtils.toast(R.string.ndrtc_update_guest_tips)
                    }
                    // Both viewer tip views share the same toast.
                    R.id.update_viewer_tips, R.id.update_viewer_all_tips -> {
                        ToastUtils.toast(R.string.ndrtc_update_viewer_tips)
                    }
                    R.id.hang_up -> {
                        dismiss()
                        CommonDialog.Builder(activity)
                                .title(activity.getString(R.string.ndrtc_ring_off))
                                .tips(false, activity.getString(R.string.ndrtc_ring_off_tips), true)
                                .confirmClickListener(object : CommonDialog.CommonListener() {
                                    override fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                        // Unlike the other dialogs, this one calls the service
                                        // before dismissing. A null checkbox state is passed as
                                        // false.
                                        ConferenceManager.getInstance().inConferenceService.hangUp(data.id, null, checked
                                                ?: false)
                                        dialog.dismiss()
                                    }
                                })
                                .build()
                                .show()
                    }
                }
            }

        }

        // This maps each companion item code to the view id it reveals. Iteration below follows
        // this insertion order, which does not change the result because each entry touches a
        // different view.
        val map = mapOf(
                RESET_VIDEO_ALL to R.id.reset_video_all,
                RESET_VIDEO to R.id.reset_video,
                MUTE_AUDIO_ALL to R.id.mute_audio_all,
                UNMUTE_AUDIO_ALL to R.id.unmute_audio_all,
                UPDATE_VIEWER_ALL to R.id.update_viewer_all,
                AUTHORIZE to R.id.authorize,
                CANCEL_AUTHORIZE to R.id.cancel_authorize,
                UPDATE_NAME to R.id.update_name,
                MUTE_AUDIO to R.id.mute_audio,
                UNMUTE_AUDIO to R.id.unmute_audio,
                MUTE_VIDEO to R.id.mute_video,
                UNMUTE_VIDEO to R.id.unmute_video,
                REWARD to R.id.reward,
                HAND_DOWN to R.id.hand_down,
                UPDATE_HOST to R.id.update_host,
                UPDATE_GUEST to R.id.update_guest,
                UPDATE_VIEWER to R.id.update_viewer,
                HANG_UP to R.id.hang_up
        )

        // The inflated view becomes the popup's content before any item is set up.
        LayoutInflater.from(activity).inflate(R.layout.ndrtc_classroom_participant_more_panel, null).also {
            contentView = it
            // For example, with items = [MUTE_AUDIO, HANG_UP], only mute_audio and hang_up become
            // visible and clickable. Every other action view keeps the visibility it has in the
            // layout and gets no listener. Duplicate codes in items change nothing.
            for (i in map.toList()) {
                if (items.contains(i.first)) {
                    // If the layout has no view with this id, the entry is skipped without error.
                    it.findViewById<View>(i.second)?.let { item ->
                        item.visibility = View.VISIBLE
                        item.setOnClickListener(onClickListener)
                    }
                }
            }
            // The three tip views get the listener whatever `items` contains.
            it.findViewById<View>(R.id.update_guest_tips)?.setOnClickListener(onClickListener)
            it.findViewById<View>(R.id.update_viewer_tips)?.setOnClickListener(onClickListener)
            it.findViewById<View>(R.id.update_viewer_all_tips)?.setOnClickListener(onClickListener)
        }

    }

    /**
     * These item codes, from 1 to 18, are used only as keys into the map in the constructor.
     * Callers pass them in `items` to choose which actions appear.
     */
    companion object {
        const val RESET_VIDEO_ALL = 1
        const val RESET_VIDEO = 2
        const val MUTE_AUDIO_ALL = 3
        const val UNMUTE_AUDIO_ALL = 4
        const val UPDATE_VIEWER_ALL = 5
        const val AUTHORIZE = 6
        const val CANCEL_AUTHORIZE = 7
        const val UPDATE_NAME = 8
        const val MUTE_AUDIO = 9
        const val UNMUTE_AUDIO = 10
        const val MUTE_VIDEO = 11
        const val UNMUTE_VIDEO = 12
        const val REWARD = 13
        const val HAND_DOWN = 14
        const val UPDATE_HOST = 15
        const val UPDATE_GUEST = 16
        const val UPDATE_VIEWER = 17
        const val HANG_UP = 18
    }
}
