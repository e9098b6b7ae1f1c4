/*
 * Builds the classroom settings panel and keeps it in sync with the conference. The panel's
 * switches drive the local camera or cameras, camera facing and mirroring, the microphone, the
 * speakerphone and a video-list toggle, and it also holds a leave button and a feedback entry. The
 * constructor binds every child view once. Each time the panel is attached to a window it re-reads
 * all state and registers an engine event handler (plus a video-list listener when the context is
 * an IRoomContext), and it removes them again on detach. Clicks go through onCheckedChanged to the
 * conference controllers. Engine callbacks push state back through setSwitchIsCheckWithoutState,
 * so updates made by code do not re-enter onCheckedChanged.
 */
package com.nd.rtc.client.ui.views.classroom

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.nd.rtc.client.sdk.adapter.ExternalDevice
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.widgets.ClickableSwitchCompat
import com.nd.rtc.client.ui.views.widgets.FeedbackWidget
import com.nd.rtc.client.ui.views.widgets.menus.CameraMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.MicrophoneMenuWidget
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

/**
 * Acts as its own OnCheckedChangeListener: setSwitchIsCheckWithoutState re-attaches this instance
 * after every update made by code, and the mirror switch reports to it directly. A null
 * settingCallback hides the video-list row.
 */
class SettingsViewHolder(val context: Context, private val settingCallback: ISettingCallback?) :
    CompoundButton.OnCheckedChangeListener {
    private var mFeedbackItem: View? = null
    /**
     * Pending microphone mute request. It is disposed before a new request replaces it, on detach,
     * and on connection state 1 with reason 5 or 16.
     */
    var mMicrophoneDisposable: Disposable? = null
    var mCameraDisposable: Disposable? = null
    private var mFeedbackDivider: View? = null
    private var mLeave: View? = null
    private var mInternalCamera: ViewGroup? = null
    private var mExternalCameras: ViewGroup? = null
    private var mGpCameraSwitch: RadioGroup? = null
    private var mMirrorTitle: View? = null
    private var mMirrorSwitchView: View? = null
    private var mTvCameraTitle: View? = null
    private var mMirrorSwitch: SwitchCompat? = null
    private var mCamera: ClickableSwitchCompat? = null
    private var mSpeaker: ClickableSwitchCompat? = null
    private var mVideoList: ClickableSwitchCompat? = null
    private var mMicrophone: ClickableSwitchCompat? = null
    private var mMicrophoneContainer: ViewGroup? = null
    private var mLockDivider: View? = null
    private var mSwLockMeeting: ClickableSwitchCompat? = null
    private var mLastDivider: View? = null
    /**
     * Maps an external device id to its inflated row, so that onLocalVideoStateChanged can find
     * that device's switch. updateExternalCameras overwrites entries by id, device state 0 removes
     * an entry, and detach clears the map.
     */
    private var mExternalCameraItem: MutableMap<String, View> = mutableMapOf()
    private var mSpeakerItem: View? = null
    private var mSpeakerDivider:View? = null
    private var mMicrophoneDivider:View? = null
    private var mVideoListContainer: View? = null
    private var mVideoDivider: View? = null
    /**
     * Last known speakerphone state, written by audio-route callbacks and by each refresh.
     */
    private var mSpeakerphoneEnabled = true
    /**
     * Copies visibility changes from the room context into the video-list switch without calling
     * onToggleVideoList back.
     */
    private val mVideoListChangeListener: IRoomContext.IOnVideoListChangeListener =
        object : IRoomContext.IOnVideoListChangeListener {
            override fun onVisibilityChange(visibility: Boolean) {
                mVideoList?.run {
                    setSwitchIsCheckWithoutState(this, visibility)
                }
            }
        }
    /**
     * Inflated with no parent, so layout params on the XML root are ignored until the host adds
     * the view. Registrations are made on attach and undone on detach, so repeated show and hide
     * cycles stay balanced and no callbacks arrive while the panel is off screen.
     */
    private val mSettingView: View =
        LayoutInflater.from(context).inflate(R.layout.ndrtc_classroom_setting_panel, null).apply {
            this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View?) {
                    initViewValue()
                    ConferenceManager.getInstance().inConferenceService.addHandler(mRtcEngineEventHandler)
                    if (this@SettingsViewHolder.context is IRoomContext){
                        (this@SettingsViewHolder.context as IRoomContext).addVideoListChangeListener(mVideoListChangeListener)
                    }
                }

                override fun onViewDetachedFromWindow(v: View?) {
                    ConferenceManager.getInstance().inConferenceService.removeHandler(mRtcEngineEventHandler)
                    if (this@SettingsViewHolder.context is IRoomContext){
                        (this@SettingsViewHolder.context as IRoomContext).removeVideoListChangeListener(mVideoListChangeListener)
                    }
                    // Cancelling the pending mute requests here means nothing keeps running for a
                    // panel that is no longer on screen.
                    mCameraDisposable?.dispose()
                    mExternalCameraItem.clear()
                    mMicrophoneDisposable?.dispose()

                }
            })
        }

    private var mRtcEngineEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)
            // Only events about the current user trigger a full refresh; events about other
            // participants are ignored.
            if (ConferenceManager.getInstance().inConferenceService.currentUid.equals(uid)) {
                initViewValue()
            }
        }

        override fun onStage(uid: String, status: Boolean) {
            super.onStage(uid, status)
            if (ConferenceManager.getInstance().inConferenceService.currentUid.equals(uid)) {
                initViewValue()
            }
        }

        override fun onLocalAudioStateChanged(state: Int, error: Int) {
            super.onLocalAudioStateChanged(state, error)
            // The switch shows "on" when the local audio stream is not muted.
            setSwitchIsCheckWithoutState(mMicrophone!!, !ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isLocalAudioStreamMuted)
        }

        override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
            super.onLocalVideoStateChanged(deviceId, state, error)
            // "0" is the built-in camera; any other id is an external device
            if (deviceId == "0") {
                setSwitchIsCheckWithoutState(mCamera!!, !ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted)
                // Facing and mirror options exist only while the built-in camera is streaming.
                if (ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted) {
                    setCameraOptionVisible(View.GONE)
                } else {
                    setCameraOptionVisible(View.VISIBLE)
                }
            } else {
                // Despite its name, this holds the inverted muted flag, so true means the device
                // is streaming and the switch is shown checked.
                val muted = !ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted(deviceId)
                // Only devices that already have a row are updated; an unknown id is ignored.
                mExternalCameraItem[deviceId]?.run {
                    this.findViewById<SwitchCompat>(R.id.switcher)?.run {
                        setSwitchIsCheckWithoutState(this, muted)
                    }
                }
            }
        }

        private fun updateSpeakerphone(enabled: Boolean) {
            mSpeakerphoneEnabled = enabled
            setSwitchIsCheckWithoutState(mSpeaker!!, mSpeakerphoneEnabled)
        }

        override fun onExternalDeviceStateChanged(device: ExternalDevice, state: Int) {
            super.onExternalDeviceStateChanged(device, state)
            // Other states are ignored. For state 0 the device's map entry is dropped first, and
            // for both states the whole list is rebuilt from the controller.
            if (state == 1 || state == 0) {
                if (state == 0) {
                    mExternalCameraItem.remove(device.id)
                }
                updateExternalCameras()
            }
        }


        override fun onAudioRouteChanged(routing: Int) {
            super.onAudioRouteChanged(routing)
            // route 3 is the speakerphone
            updateSpeakerphone(routing == 3)
        }

        override fun onChannelLocked(isLocked: Boolean) {
            super.onChannelLocked(isLocked)
            setSwitchIsCheckWithoutState(mSwLockMeeting!!, isLocked)
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            // For state 1 with reason 5 or 16, both pending mute requests are disposed.
            if (state == 1 && (reason == 5 || reason == 16)) {
                mMicrophoneDisposable?.dispose()
                mCameraDisposable?.dispose()
            }
        }
    }

    /**
     * The host adds this view to its layout; attaching it starts the refresh and the event
     * subscriptions.
     */
    val settingView: View
        get() = mSettingView

    /**
     * Called once from init. The switches use click listeners that pass the desired new state into
     * onCheckedChanged. For the camera that value is the current muted flag: if the camera is
     * muted, isChecked is true and muteLocalVideo receives false, which unmutes it.
     */
    private fun initView() {
        mSettingView.apply {
            mInternalCamera = findViewById(R.id.internal_camera)
            // initViewValue later overrides this visibility based on stage status alone.
            mInternalCamera?.setVisibility(if (ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.hasInternalDevice()) View.VISIBLE else View.GONE)
            mCamera = findViewById<ClickableSwitchCompat>(R.id.camera).apply {
                setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        onCheckedChanged(mCamera, ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted)
                    }
                })
            }
            mExternalCameras = findViewById(R.id.external_cameras)
            mTvCameraTitle = findViewById(R.id.tv_camera_switch)
            mGpCameraSwitch = findViewById<RadioGroup>(R.id.rgp_camera_switch).apply {
                setOnCheckedChangeListener(gpOnCheckListener)
            }
            mMirrorTitle = findViewById(R.id.tv_camera_mirror)
            mMirrorSwitchView = findViewById(R.id.fl_camera_mirror)
            mMirrorSwitch = findViewById<SwitchCompat>(R.id.sw_camera_mirror).apply {
                setOnCheckedChangeListener(this@SettingsViewHolder)
            }
            mMicrophoneContainer = findViewById(R.id.microphone_container)
            mMicrophone = findViewById<ClickableSwitchCompat>(R.id.microphone).apply {
                setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        onCheckedChanged(mMicrophone, ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isLocalAudioStreamMuted)
                    }
                })
            }
            mSpeaker = findViewById<ClickableSwitchCompat>(R.id.speaker).apply {
                setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        // Passes the negation of the current state; when the speakerphone is
                        // enabled, the call becomes setEnableSpeakerphone(false).
                        onCheckedChanged(mSpeaker, !ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isSpeakerphoneEnabled)
                    }
                })
            }
            mVideoListContainer = findViewById(R.id.video_list_container)
            mVideoList = findViewById<ClickableSwitchCompat>(R.id.video_list).apply {
                setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        // Requests the opposite of the callback's current visibility; with no
                        // callback, it requests true.
                        onCheckedChanged(mVideoList, !(settingCallback?.isVideoListVisible ?: false))
                    }
                })
            }

            mLeave = findViewById<View>(R.id.leave).apply {
                setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        (this@SettingsViewHolder.context as Activity?)?.onBackPressed()
                    }
                })
            }

            mVideoDivider = findViewById<View>(R.id.video_list_divider)
            mSpeakerDivider = findViewById<View>(R.id.speaker_divider)
            mMicrophoneDivider = findViewById<View>(R.id.microphone_divider)


            mSpeakerItem = findViewById<View>(R.id.fl_speaker_item)
            mFeedbackItem = findViewById(R.id.feedback_container)
            mFeedbackDivider = findViewById(R.id.feedback_divider)
            FeedbackWidget(mFeedbackItem as ViewGroup, null, ConferenceManager.getInstance().inConferenceService.currentConferenceId)
        }
    }

    /**
     * Runs only in multi-camera mode. It clears the container and inflates one row per external
     * device. Each row switch carries the device id as its tag, because every row shares the
     * R.id.switcher id, and onCheckedChanged reads the tag to tell the devices apart.
     */
    private fun updateExternalCameras() {
        if (ConferenceManager.getInstance().inConferenceService.isMultiCameras) {
            mExternalCameras?.run {
                removeAllViews()
            }
            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.externalDeviceList?.forEach { device ->
                val item = LayoutInflater.from(context).inflate(R.layout.ndrtc_classroom_setting_item, null)
                item.findViewById<TextView>(R.id.title)?.run {
                    text = device.name
                }

                item.findViewById<SwitchCompat>(R.id.switcher)?.run {
                    tag = device.id
                    // Checked means the device's stream is not muted.
                    setChecked(!ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted(device.id))
                    setOnClickListener(object : EasyClickListener() {
                        override fun onEasyClick(v: View?) {
                            // Passes the current muted flag as the desired state, so a muted
                            // device gets unmuted.
                            onCheckedChanged(this@run, ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted(device.id))
                        }
                    })
                }
                mExternalCameraItem.put(device.id, item)
                mExternalCameras?.run {
                    addView(item)
                }
                Logger.debug("SettingsViewHolder", "addView ${device.id}")
            }
        }
    }

    /**
     * True only when a current participant exists and is host; a null participant gives false.
     */
    private fun hasLockConference(): Boolean {
        return ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost ?: false
    }

    /**
     * Re-reads every value from the conference service, so it is safe to repeat on each attach and
     * on host or stage changes. Camera and microphone rows appear only while the user is on stage.
     * The divider steps after that keep the last shown row's divider, with later checks overriding
     * earlier ones in the order microphone, speaker, video list, feedback. That divider is visible
     * only while the leave button is shown.
     */
    private fun initViewValue() {
        val hasApply = ConferenceManager.getInstance().inConferenceService.currentParticipant?.onStage ?: false
        mInternalCamera?.run {
            visibility = if (hasApply) View.VISIBLE else View.GONE
        }
        mExternalCameras?.run {
            visibility = if (hasApply) View.VISIBLE else View.GONE
        }
        mMicrophoneContainer?.run {
            visibility = if (hasApply) View.VISIBLE else View.GONE
        }
        setSwitchIsCheckWithoutState(mCamera!!, ConferenceManager.getInstance().inConferenceService.currentParticipant?.isInternalVideoEnabled ?: false)

        updateExternalCameras()

        mGpCameraSwitch?.run {
            // The listener is detached while check() runs, so syncing the radio group to the real
            // camera does not call switchCamera.
            setOnCheckedChangeListener( null )
            // Only the first camera info entry is consulted; a facing value of true selects the
            // front button.
            ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.cameraInfoList?.firstOrNull()?.apply {
                check(if (facing) R.id.rb_camera_front else R.id.rb_camera_behind)
                if (facing) {
                    mMirrorTitle?.setVisibility(View.VISIBLE)
                    mMirrorSwitchView?.setVisibility(View.VISIBLE)
                } else {
                    mMirrorTitle?.setVisibility(View.GONE)
                    mMirrorSwitchView?.setVisibility(View.GONE)
                }
            }
            setOnCheckedChangeListener(gpOnCheckListener)
        }

        if (ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted) {
            setCameraOptionVisible(View.GONE)
        } else {
            setCameraOptionVisible(View.VISIBLE)
        }
        // mirror mode 0 means the local preview is mirrored
        setSwitchIsCheckWithoutState(mMirrorSwitch!!, ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.localVideoMirrorMode == 0)
        setSwitchIsCheckWithoutState(mMicrophone!!, ConferenceManager.getInstance().inConferenceService.currentParticipant?.isAudioEnabled ?: false)
        // isShown is false unless this view and all its ancestors are visible and the panel is
        // attached.
        if (mMicrophone?.isShown() == true) {
            mLastDivider = mMicrophoneDivider
        }
        // The speaker row is hidden on tablets.
        mSpeakerItem?.visibility =  if (ScreenUtils.isTablet(context)) View.GONE else View.VISIBLE
        setSwitchIsCheckWithoutState(mSpeaker!!, ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isSpeakerphoneEnabled)
        if (mSpeaker?.isShown() == true) {
            mLastDivider = mSpeakerDivider
        }
        mVideoListContainer?.run {
            visibility = if (settingCallback == null) View.GONE else View.VISIBLE
        }
        setSwitchIsCheckWithoutState(mVideoList!!, settingCallback?.isVideoListVisible ?: false)

        if (mVideoListContainer?.isShown() == true) {
            mLastDivider = mVideoDivider
        }
        mSpeakerphoneEnabled = ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isSpeakerphoneEnabled

        if (mFeedbackItem?.isShown == true) {
            mLastDivider = mFeedbackDivider
        }
        mLastDivider?.run {
            visibility = if (mLeave?.isShown() == true) View.VISIBLE else View.GONE
        }
    }

    /**
     * Removes the listener, sets the value, then re-attaches this instance. Without that, every
     * state change from the engine would be read as a user request and sent back to the
     * controllers.
     */
    fun setSwitchIsCheckWithoutState(switchCompat: CompoundButton, isChecked: Boolean) {
        switchCompat.setOnCheckedChangeListener(null)
        switchCompat.isChecked = isChecked
        switchCompat.setOnCheckedChangeListener(this)
    }

    /**
     * Every selection calls switchCamera, whichever button was chosen, so the group must already
     * match the active camera; initViewValue syncs it with the listener removed. The mirror row
     * shows only for the front camera.
     */
    private val gpOnCheckListener = RadioGroup.OnCheckedChangeListener { _, i ->
        when (i) {
            R.id.rb_camera_front -> {
                mMirrorTitle?.setVisibility(View.VISIBLE)
                mMirrorSwitchView?.setVisibility(View.VISIBLE)
            } R.id.rb_camera_behind -> {
                mMirrorTitle?.setVisibility(View.GONE)
                mMirrorSwitchView?.setVisibility(View.GONE)
            }
        }
        ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.switchCamera()
    }

    /**
     * Property initializers and init run in declaration order. initView passes gpOnCheckListener
     * to the radio group, so this block must stay below that property and below mSettingView.
     */
    init {
        initView()

    }

    /**
     * The mirror row is shown only when the options are visible and the front button is checked.
     * For example, passing GONE hides the mirror row whatever is selected.
     */
    private fun setCameraOptionVisible(visibility: Int) {
        mTvCameraTitle?.setVisibility(visibility)
        mGpCameraSwitch?.setVisibility(visibility)
        mGpCameraSwitch?.apply {
            if (checkedRadioButtonId == R.id.rb_camera_front && visibility == View.VISIBLE) {
                mMirrorTitle?.setVisibility(View.VISIBLE)
                mMirrorSwitchView?.setVisibility(View.VISIBLE)
            } else {
                mMirrorTitle?.setVisibility(View.GONE)
                mMirrorSwitchView?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Dispatches by view id using independent checks. isChecked is the requested "on" state, so
     * the mute calls receive its negation.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val id: Int? = buttonView?.id
        if (id == R.id.camera || id == R.id.switcher) {
            // external camera switches carry their device id as tag; the built-in camera is "0"
            val sId: String = when (buttonView!!.tag) {
                null -> {
                    "0"
                }
                else -> {
                    buttonView.tag.toString()
                }
            }
            // One disposable is shared by all cameras, so a new request on any camera cancels the
            // one still pending. The runnable, when CameraMenuWidget runs it, sets the switch back
            // to the opposite of the requested state.
            mCameraDisposable?.dispose()
            mCameraDisposable = CameraMenuWidget.muteLocalVideo(context, !isChecked, sId, Runnable {
                setSwitchIsCheckWithoutState(buttonView, !isChecked)
            })
        }

        if (id == R.id.sw_camera_mirror) {
            if (isChecked)
                // Checked writes mode 0; unchecked writes mode 2.
                ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.localVideoMirrorMode = 0
            else
                ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.localVideoMirrorMode = 2
        }
        if (id == R.id.microphone) {
            mMicrophoneDisposable?.dispose()
            // As with the camera, the runnable sets the switch back to the opposite of the
            // requested state when it runs.
            mMicrophoneDisposable = MicrophoneMenuWidget.muteLocalAudio(context, !isChecked, Runnable {
                mMicrophone?.let { setSwitchIsCheckWithoutState(it, !isChecked) }
            })
        }
        if (id == R.id.speaker) {
            // The Bluetooth permission is requested before the route is changed.
            PermissionUtils.requestBluetoothPermissionIfNeed(context)
            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setEnableSpeakerphone(isChecked)
        }

        if (id==R.id.video_list){
            settingCallback?.onToggleVideoList(isChecked)
        }
    }


    /**
     * Supplies the current video-list visibility and receives toggle requests; when no callback is
     * given, the row is hidden.
     */
    interface ISettingCallback {
        val isVideoListVisible: Boolean
        fun onToggleVideoList(visible: Boolean)
    }

    /**
     * Recomputes the trailing divider after the change. isShown is false while the panel is
     * detached, so a call made then hides the divider until the next attach refreshes it.
     */
    fun setLeaveVisibility(visible: Boolean){
        mLeave?.run { visibility= if(visible) View.VISIBLE else View.GONE }
        mLastDivider?.run {
            this.visibility= if (mLeave?.isShown() == true) View.VISIBLE else View.GONE
        }

    }
}
