/*
 * Handles taps on classroom participant video views. onItemClick builds a list of numeric item
 * codes from whether the local user is host, the tapped participant's role, authorization and
 * audio state, and conference settings, then shows a ParticipantMorePanel anchored to the view.
 * The onClickListener maps clicked view ids to conference actions (reset, mute, stage, authorize,
 * reward) for the participant saved in participantViewModel, then dismisses the panel that offered
 * the action. participantViewModel is set only on the host path of onItemClick, so host actions
 * depend on a prior host tap. Open panels close through dispose when the anchor view detaches or
 * the local user stops being host.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.appcompat.widget.TooltipCompat

import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.layer.VideoLayerData
import com.nd.rtc.client.ui.views.dialogs.ActionSheetDialog
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.widgets.ParticipantMorePanel
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow
import com.nd.rtc.logger.Logger

class ClassroomCameraOnClick(val roomContext: IRoomContext) : View.OnAttachStateChangeListener {

    /**
     * Ensures the first registration in the host path runs once per instance; later taps rely on
     * the remove-then-add after the panel is shown.
     */
    private var hasAttachStateChangeListener: Boolean = false

    /**
     * Participant last opened by a host; when looking up its id yields no participant, the click
     * listener does nothing at all.
     */
    private var participantViewModel: ParticipantViewModel? = null

    private var videoActionHostPanel: SmartCustomPopupWindow? = null
    private var videoActionPanel: SmartCustomPopupWindow? = null

    /**
     * Evaluated on every read, so it follows host changes; false when there is no current
     * participant.
     */
    private val isHost: Boolean
            get() = ConferenceManager.instance.inConferenceService.currentParticipant?.isHost ?: false

    private val onClickListener = object : EasyClickListener() {
        override fun onEasyClick(v: View?) {
            roomContext.manager.apply {
                // Every branch runs only if the saved participant is still found, and inside the
                // branches `it` is that participant.
                ConferenceManager.instance.inConferenceService.getParticipantById(participantViewModel?.id)
                    ?.let {
                        when (v?.id) {
                            R.id.reset_video -> {
                                // Iterates a list copied by toList from data's values; only
                                // entries whose first is a Something with component TYPE_CAMERA
                                // get doAction(6), and only if their view is found.
                                data.values.toList().let {
                                    it.forEach {
                                        if ((it.first as Something).component == Constants.TYPE_CAMERA) {
                                            everythingLayout.getSomethingView((it.first as Something).id)
                                                ?.doAction(6)
                                        }
                                    }
                                }
                                videoActionHostPanel?.dismiss()
                            }
                            R.id.mute_audio_all -> {
                                // Mute all: the host chooses whether participants may unmute themselves
                                ActionSheetDialog.Builder(roomContext.context)
                                    .actions(
                                        listOf(
                                            ActionSheetDialog.Action(
                                                roomContext.context.getString(R.string.ndrtc_mute_all_allow_unmute_self),
                                                clickListener = DialogInterface.OnClickListener { dialog, _ ->
                                                    ConferenceManager.instance.inConferenceService.inConferenceAudioController.setAllRemoteAudioDisabled(
                                                        true
                                                    )
                                                    // Closes the action sheet only; the host panel is
                                                    // dismissed as soon as the sheet is shown.
                                                    dialog?.dismiss()
                                                }
                                            ),
                                            ActionSheetDialog.Action(
                                                roomContext.context.getString(R.string.ndrtc_mute_all_not_allow_unmute_self),
                                                clickListener = DialogInterface.OnClickListener { dialog, _ ->
                                                    ConferenceManager.instance.inConferenceService.inConferenceAudioController.setAllRemoteAudioDisabled(
                                                        false
                                                    )
                                                    dialog?.dismiss()
                                                }
                                            )
                                        )
                                    )
                                    .cancelTextColor(R.color.ndrtc_text_red)
                                    .build()
                                    .show()
                                // Runs right after show, before any choice is made, so the host
                                // panel closes while the sheet stays open.
                                videoActionHostPanel?.dismiss()
                            }

                            R.id.on_stage_disabled_all -> {
                                Logger.event(UIEvent.createAllOnStageOffEvent())
                                // Hosts and participants already off stage are filtered out, so no
                                // host is taken off stage; with nobody else on stage, no stage
                                // call is made.
                                val list = ConferenceManager.instance.inConferenceService.inConferenceParticipantList
                                    .filter { charman -> charman.isHost.not() && charman.onStage }
                                list.forEach {
                                    ConferenceManager.instance.inConferenceService.stage(
                                        it.id,
                                        false
                                    )
                                }
                                videoActionHostPanel?.dismiss()
                            }
                            R.id.authorize -> {
                                // Toggle: an authorized participant gets authorize(id, false), an
                                // unauthorized one authorize(id, true).
                                ConferenceManager.instance.inConferenceService.authorize(it.id, !it.authorized)
                                videoActionPanel?.dismiss()
                            }
                            R.id.mute_audio -> {
                                // Passes the inverse of the current state, e.g. isAudioEnabled
                                // true leads to setRemoteAudioEnabled(id, false).
                                ConferenceManager.instance.inConferenceService.inConferenceAudioController.setRemoteAudioEnabled(
                                    it.id,
                                    !it.isAudioEnabled
                                )
                                videoActionPanel?.dismiss()
                            }
                            R.id.reward -> {
                                ConferenceManager.instance.inConferenceService.reward(it.id, 1)
                                videoActionPanel?.dismiss()
                            }
                            R.id.on_stage_disabled -> {
                                // Affects only this participant, unlike on_stage_disabled_all.
                                ConferenceManager.instance.inConferenceService.stage(it.id, false)
                                videoActionPanel?.dismiss()
                            }
                            R.id.unmute_audio_all -> {
                                //点击解除全部禁音
                                ConferenceManager.instance.inConferenceService.inConferenceAudioController.setAllRemoteAudioEnabled(
                                    true
                                )
                                videoActionHostPanel?.dismiss()
                            }
                        }
                    }
            }
        }
    }

    // Vertical gravity code for the panel: 3 while the video layer shows a grid, otherwise 2
    private fun panelVerticalGravity(v: View): Int = when (v) {
        is SomethingView<*> -> {
            // If the video layer view is missing or its data is not VideoLayerData, the result is
            // 2.
            val data = roomContext.manager.everythingLayout.getSomethingView(Constants.LAYER_VIDEO_ID)?.data
            if (data is VideoLayerData && data.data.type == "grid") 3 else 2
        }
        else -> 2
    }

    /**
     * Always returns true, whether or not a panel is shown.
     */
    fun onItemClick(v: View, pvd: ParticipantViewModel): Boolean {
        val menus = mutableListOf<Int>()

        val vGravity = panelVerticalGravity(v)

        // An id that resolves to no participant shows nothing.
        ConferenceManager.instance.inConferenceService.getParticipantById(pvd.id)?.let { current ->
            // Item codes handed to ParticipantMorePanel
            if (isHost) {
                // check weather participant is in room, otherwise host menu not show.
                val inRoom =
                    ConferenceManager.instance.inConferenceService.inConferenceParticipantList.firstOrNull { it?.id == pvd.id }

                // This return happens before participantViewModel is updated, so the earlier value
                // stays in place.
                if (inRoom == null)
                    return true

                if (!hasAttachStateChangeListener) {
                    v.addOnAttachStateChangeListener(this)
                    hasAttachStateChangeListener = true
                }

                // Read later by the click listener to find the participant to act on.
                participantViewModel = pvd

                // A host tile gets 1, 3, 4 and, when channelMaxLinkNum > 0, 5; e.g. a non-host
                // with authorize enabled, authorized, audio on and link num 2 gets 7, 9, 13, 17.
                if (current.isHost) {
                    menus.add(1)
                    menus.add(3)
                    menus.add(4)
                    if (ConferenceManager.instance.inConferenceService.channelMaxLinkNum > 0)
                        menus.add(5)
                } else {
                    if (ConferenceManager.instance.conferenceSettingsHelper.isAuthorizeEnable)
                        menus.add(if (current.authorized) 7 else 6)
                    menus.add(if (current.isAudioEnabled) 9 else 10)
                    menus.add(13)

                    if (ConferenceManager.instance.inConferenceService.channelMaxLinkNum > 0)
                        menus.add(17)
                }
            } else if (ConferenceManager.instance.inConferenceService.currentUid == pvd.id) {
                menus.add(8)
                menus.add(if (current.isAudioEnabled) 9 else 10)
            }

            if (menus.isNotEmpty()) {
                val panel = ParticipantMorePanel(v.context as Activity, current, menus)
                panel.isFocusable = false
                // Dismissal unregisters this listener from v, so a later detach no longer calls
                // dispose.
                panel.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        v.removeOnAttachStateChangeListener(this@ClassroomCameraOnClick)
                    }
                })

                panel.showAtAnchorView(v, vGravity, 3, 0, 0)
                // Removing before adding keeps a single registration on v, even when the host path
                // already added it.
                v.removeOnAttachStateChangeListener(this@ClassroomCameraOnClick)
                v.addOnAttachStateChangeListener(this@ClassroomCameraOnClick)

                // Kept so click actions and dispose can dismiss it.
                videoActionPanel = panel
            }
        }
        return true
    }

    /**
     * false shows the authorize icon and tip, true the authorized icon and the off tip.
     */
    private fun setAuthorizeState(authorView: ImageView, authorize: Boolean) {
        authorView.setImageResource(if (!authorize) R.drawable.ndrtc_classroom_authorize else R.drawable.ndrtc_classroom_authorized)

        val toggleTip =
            authorView.context.getString(if (!authorize) R.string.ndrtc_classroom_authorize_tip else R.string.ndrtc_classroom_authorize_off_tip)
        authorView.context.apply {
            TooltipCompat.setTooltipText(
                authorView,
                toggleTip
            )
        }

    }

    /**
     * false shows the mute icon and tip, true the pressed icon and the off tip.
     */
    private fun setMuteAudioState(muteView: ImageView, muted: Boolean) {
        muteView.setImageResource(if (!muted) R.drawable.ndrtc_classroom_mute_audio else R.drawable.ndrtc_classroom_mute_audio_pressed)

        val toggleTip =
            muteView.context.getString(if (!muted) R.string.ndrtc_classroom_mute_audio_tip else R.string.ndrtc_classroom_mute_audio_off_tip)
        TooltipCompat.setTooltipText(
            muteView,
            toggleTip
        )
    }

    /**
     * Closes panels only when currentParticipant exists and is not host; a null current
     * participant leaves them open.
     */
    fun onHostChanged(uid: String) {
        if (ConferenceManager.instance.inConferenceService.currentParticipant?.isHost == false)
            dispose()
    }

    /**
     * Dismisses whichever panels exist; the fields keep their references afterwards.
     */
    fun dispose() {
        videoActionHostPanel?.dismiss()
        videoActionPanel?.dismiss()
    }

    /**
     * Registered on the anchor view, so removing it from the window closes the panels shown for
     * it.
     */
    override fun onViewDetachedFromWindow(v: View) {
        dispose()
    }

    override fun onViewAttachedToWindow(v: View) {
    }
}
