/*
 * Drives the portrait in-room status bar, with minimize, leave, meeting id, duration, invite
 * dropdown and live views. One click listener dispatches by view id. Minimize goes to the
 * callback, the invite views open an InviteDialog, and leave triggers the activity's back press.
 * Minimize is enabled at construction only if already joined; otherwise the join event enables it.
 * As in landscape, a RoomStatusBarHolder is given this object as its view, and dispose must be
 * called to end both holders and unregister the handler.
 */
package com.nd.rtc.client.ui.views.widgets.statusbar

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.dialogs.InviteDialog

class PortraitStatusBarHolder(
        val roomContext: IRoomContext,
        val view: View,
        val callback: ICallback
) : RoomStatusBarHolder.IView {
    var ivMinimize: View? = null

    /**
     * 会议ID
     */
    var conferenceId: TextView? = null

    /**
     * 会议时长
     */
    var conferenceDuration: TextView? = null

    /**
     * 邀请入会弹窗按钮
     */
    var centerDropdown: View? = null

    /**
     * 直播的标签
     */
    var livingContainer: View? = null

    private val recordingStatusHolder: RecordingStatusHolder
    private val statusBar: RoomStatusBarHolder

    /**
     * A single listener is shared by all clickable views and branches on the clicked view's id.
     */
    private val onClickListener = object : EasyClickListener() {
        override fun onEasyClick(v: View?) {
            when (v?.id) {
                R.id.ivMinimize -> {
                    minimize()
                }
                R.id.center_container, R.id.center_dropdown -> {
                    val participant = ConferenceManager.getInstance().inConferenceService.currentParticipant
                    // The invite dialog needs the current participant's display name, so with no
                    // participant the click does nothing.
                    if(participant != null) {
                        InviteDialog(v!!.context,ConferenceManager.getInstance().inConferenceService.currentConferenceId,participant.displayName).show()
                    }
                }
                R.id.tvLeave ->{
                    (roomContext.context as Activity).onBackPressed()
                }
            }
        }
    }

    /**
     * 在加入房间成功后再设置最小化的可用状态
     */
    private val eventHandler = object : RtcEngineEventHandler() {
        // The only effect of a join is to enable minimize; the base method is not called.
        override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
            ivMinimize?.isEnabled = true
        }
    }

    init {
        with(view) {
            ivMinimize = findViewById<View>(R.id.ivMinimize).apply {
                setOnClickListener(onClickListener)
                // Enabled at once when already joined, because this handler is only registered at
                // the end of init.
                isEnabled = ConferenceManager.getInstance().inConferenceService.hasJoined()
            }
            findViewById<View>(R.id.tvLeave).setOnClickListener(onClickListener)
            conferenceId = findViewById(R.id.tvConferenceId)
            conferenceDuration = findViewById(R.id.tvConferenceDuration)
            centerDropdown = findViewById(R.id.center_dropdown)
            // When invites are disabled, the dropdown is hidden and neither it nor
            // center_container gets the listener, so taps on them do nothing.
            if(ConferenceManager.getInstance().conferenceSettingsHelper.isInviteEnable()) {
                centerDropdown?.visibility = View.VISIBLE
                centerDropdown?.setOnClickListener(onClickListener)
                findViewById<View>(R.id.center_container)?.setOnClickListener(onClickListener)
            }else{
                centerDropdown?.visibility = View.GONE
            }
            livingContainer = findViewById(R.id.llLiveContainer)
            // Inside with(view), this is the root View, so RecordingStatusHolder receives the
            // view.
            recordingStatusHolder = RecordingStatusHolder(this)
            statusBar = RoomStatusBarHolder(
                    roomContext,
                    this@PortraitStatusBarHolder,
                    recordingStatusHolder,
                    callback)
        }
        // The handler is registered after the views are bound, so a join event can always find
        // ivMinimize.
        ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)
    }


    /**
     * This mirrors the landscape teardown, except there is no poll to stop.
     */
    fun dispose() {
        statusBar.dispose()
        recordingStatusHolder.dispose()
        ConferenceManager.getInstance().inConferenceService.removeHandler(eventHandler)
    }

    /**
     * 设置会议号文本
     */
    override fun setConferenceId(formatConfId: String) {
        conferenceId?.text = formatConfId
    }

    override fun setConferenceIdVisibility(visibility: Boolean) {
        conferenceId?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setConferenceDuration(durationText: String) {
        conferenceDuration?.text = durationText
    }

    override fun setConferenceDurationVisibility(visibility: Boolean) {
        conferenceDuration?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setLiveVisibility(visibility: Boolean) {
        livingContainer?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun addOnAttachStateChangeListener(attachStateChangeListener: View.OnAttachStateChangeListener) {
        view.addOnAttachStateChangeListener(attachStateChangeListener)
    }

    fun minimize() {
        callback.onMinimize()
    }

    /**
     * Extends the shared callback so the minimize button has a target.
     */
    interface ICallback : RoomStatusBarHolder.ICallback {
        /**
         * minimize
         */
        fun onMinimize()
    }
}
