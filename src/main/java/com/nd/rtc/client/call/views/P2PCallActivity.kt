/*
 * Runs the one-to-one audio or video call screen. It reads a P2PCallParams from its start intent,
 * registers a calling event handler with the NdRtcVideoCall singleton, and requests microphone
 * permission, plus camera permission for video calls. It then places the outgoing call or attaches
 * to a call already under way. Each call state reported by the SDK replaces the current
 * IP2PStatePresenter, which drives the screen back through the IP2PCallView setters implemented
 * here. Local and remote video are TextureViews wrapped in VideoCanvas objects that move between
 * the full-screen flContainer and a floating window, and hangUpAndFinish is the common exit.
 */
package com.nd.rtc.client.call.views

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.nd.rtc.client.VideoCanvas
import com.nd.rtc.client.call.ChannelFullInfo
import com.nd.rtc.client.call.JoinChannelCallBack
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.NdRtcVideoCallSdk
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.client.call.RequestCallback
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.P2PCallParams
import com.nd.rtc.client.call.service.VideoCallService
import com.nd.rtc.client.call.utils.EllipsisAnimation
import com.nd.rtc.client.call.utils.NetworkUtils
import com.nd.rtc.client.call.views.state.IP2PStatePresenter
import com.nd.rtc.client.call.views.state.impl.P2PStateCallOutImpl
import com.nd.rtc.client.call.views.state.impl.P2PStateConnectingImpl
import com.nd.rtc.client.call.views.state.impl.P2PStateDialogImpl
import com.nd.rtc.client.call.views.state.impl.P2PStateInvitedImpl
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.floating.ActivityFloatViewHolder
import com.nd.rtc.client.ui.floating.FloatWindowManager
import com.nd.rtc.client.ui.utils.AnimationHelper
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.EarpieceSensorBinder
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 一对一通话界面
 */
open class P2PCallActivity : BaseCallActivity(), IP2PCallView {

    /**
     * Holds the latest permission request subscription. Each new request disposes the previous one
     * first, so only the newest result reaches afterPermissionCheck or the microphone toggle.
     */
    private var requestPermissionDisposable: Disposable? = null

    /**
     * Assigned in onCreate from the intent extra. The getters currentUid, peerInfo, channelName
     * and channelType all read through it, so none of them may be used before that assignment.
     * setSwitchAudio overwrites its channelType.
     */
    private lateinit var p2pCallParams: P2PCallParams

    /**
     * Presenter for the current call state. It is replaced on every setCallState after the old one
     * is released, and it stays unset until the first state is applied, hence the isInitialized
     * checks.
     */
    private lateinit var statePresenter: IP2PStatePresenter

    /**
     * Floating window that holds the small video view. addSelfToFloatView creates it once, the
     * first time remote video arrives, and setSwitchAudio releases it.
     */
    private var activityFloatViewHolder: ActivityFloatViewHolder? = null

    /**
     * Null until setupLocalVideoView creates the local texture view. The parent of its view shows
     * which container currently displays the preview, and the swap and float logic rely on that.
     */
    private var localVideoCanvas: VideoCanvas? = null

    /**
     * Created once, for the first unmuted remote stream. Later remote setups reuse it and only
     * rebind it to the SDK.
     */
    private var remoteVideoCanvas: VideoCanvas? = null

    /**
     * Null until initVideoOptionButton inflates the stub. A ViewStub can be inflated only once, so
     * this field guards against a second inflate.
     */
    private var videoOptionView: View? = null

    /**
     * Set in onPause and cleared in onResume, so the resume work runs only when returning from a
     * pause and not on the first resume after creation.
     */
    private var isPause = false

    /**
     * Lazy, so the same instance is passed to addCallingEventHandler in onCreate and to
     * removeCallingEventHandler later. Most callbacks only forward to the defaults. The ones that
     * end the call call hangUpAndFinish and then show a toast with the reason.
     */
    private val callEventHandler by lazy { object : NdRtcCallingEventHandler {

        override fun onSentInvited(peerUsers: Array<out String>) {
            super.onSentInvited(peerUsers)
        }

        override fun onInvited(invitedInfo: InvitedInfo) {
            super.onInvited(invitedInfo)
        }

        override fun onAudioRouteChanged(routing: Int) {
            super.onAudioRouteChanged(routing)
            // routing 3 is the loudspeaker route
            val isNotSpeaker = routing != 3
            // The double negative passes true only when routing equals 3. Any other route value
            // shows the speaker as off.
            setSpeakerButtonState(!isNotSpeaker)
        }

        override fun onCalleeAccept(userId: String) {
            super.onCalleeAccept(userId)
        }

        override fun onLocalAudioStateChanged(state: Int, error: Int) {
            super.onLocalAudioStateChanged(state, error)
            // Only states 1 and 2 count as an active microphone. Every other state value gives the
            // mic-off icon and text.
            val isDisabled = state != 1 && state != 2
            setMicrophoneButtonState(!isDisabled)
        }

        override fun onCallEnd(userId: String) {
            super.onCallEnd(userId)
            // hangUpAndFinish unregisters this handler before hanging up, so this activity gets no
            // further call events after the peer ends the call.
            hangUpAndFinish()
            Toast.makeText(this@P2PCallActivity, R.string.ndrtc_call_other_hangup_tip, Toast.LENGTH_SHORT).show()
        }

        override fun onAudioMuted(userId: String, muted: Boolean) {
            super.onAudioMuted(userId, muted)
        }

        override fun onLocalVideoStateChanged(streamName: String, state: Int, error: Int) {
            super.onLocalVideoStateChanged(streamName, state, error)
        }

        override fun onCallStateChanged(state: Int) {
            super.onCallStateChanged(state)
            // Every SDK state change rebuilds the presenter. Passing true lets the dialog and
            // call-out presenters tell a live transition from the initial state applied in
            // afterPermissionCheck.
            setCallState(state = state, onStateChange = true)
        }

        override fun onVideoMuted(userId: String, streamName: String, muted: Boolean) {
            super.onVideoMuted(userId, streamName, muted)
            Logger.info(TAG, "onVideoMuted uid:$userId, deviceId:$streamName isMuted:$muted")

            // Only an unmute sets up the remote view; a mute leaves the existing canvas in place.
            // setupRemoteVideoView returns at once for audio calls.
            if (!muted) {
                setupRemoteVideoView(userId, streamName)
            }
        }

        override fun onCalleeOffline(peerUsers: Array<out String>) {
            super.onCalleeOffline(peerUsers)
            Logger.info(TAG, "onCalleeOffline uids:${peerUsers.size}")
        }

        override fun onUserDisconnect(userId: String) {
            super.onUserDisconnect(userId)
        }

        override fun onCalleeOnLine(userId: String) {
            super.onCalleeOnLine(userId)
        }

        override fun onUserEnter(userId: String) {
            super.onUserEnter(userId)
        }

        override fun onUserLeave(userId: String) {
            super.onUserLeave(userId)
        }

        override fun onCancelByUserId(userId: String) {
            super.onCancelByUserId(userId)

            hangUpAndFinish()
            Toast.makeText(this@P2PCallActivity, R.string.ndrtc_call_other_cancel_tip, Toast.LENGTH_SHORT).show()
        }

        override fun onRejectByUserId(userId: String) {
            super.onRejectByUserId(userId)

            hangUpAndFinish()
            // The message follows the current channelType, which setSwitchAudio may already have
            // changed to AUDIO.
            val resId = if(channelType == NdRtcVideoCall.ChannelType.VIDEO)R.string.ndrtc_call_video_other_reject_tip
                else R.string.ndrtc_call_audio_other_reject_tip
            Toast.makeText(this@P2PCallActivity, resId, Toast.LENGTH_SHORT).show()
        }

        override fun onUserBusy(userId: String) {
            super.onUserBusy(userId)

            hangUpAndFinish()
            Toast.makeText(this@P2PCallActivity, R.string.ndrtc_call_other_is_busy_tip, Toast.LENGTH_SHORT).show()
        }

        override fun onUserTimeout(userId: String) {
            super.onUserTimeout(userId)
        }

        override fun timeOut() {
            super.timeOut()
            hangUpAndFinish()
            Toast.makeText(this@P2PCallActivity, R.string.ndrtc_call_setup_timeout, Toast.LENGTH_SHORT).show()
        }

        override fun onUserNetworkStatusChanged(userNetWorkStatus: Array<out Pair<String, Int>>) {
            super.onUserNetworkStatusChanged(userNetWorkStatus)
        }

        override fun onCallTypeChange(type: NdRtcVideoCall.ChannelType) {
            super.onCallTypeChange(type)
            // Only a change to AUDIO tears down the video views. The presenter is told in every
            // case, but it receives the activity's channelType rather than the type argument; for
            // an AUDIO change, setSwitchAudio has just set that to AUDIO.
            if (type == NdRtcVideoCall.ChannelType.AUDIO) {
                setSwitchAudio()
                Toast.makeText(this@P2PCallActivity, R.string.ndrtc_call_switch_audio_tip, Toast.LENGTH_SHORT).show()
            }
            statePresenter.onCallTypeChanged(channelType)
        }

        override fun onLocalAction(action: Int, actionType: Int) {
            super.onLocalAction(action, actionType)
        }

        override fun onDisconnect(res: Int) {
            super.onDisconnect(res)
            Logger.warn(TAG, "onDisconnect res:$res")
            // Any disconnect ends the call, whatever the res code.
            hangUpAndFinish()
        }

        override fun onFirstVideoFrameDecoded(uid: String, width: Int, height: Int) {
            super.onFirstVideoFrameDecoded(uid, width, height)
        }

        override fun onJoinChannel(
            uid: String,
            userId: String,
            channelId: String,
            channelName: String
        ) {
            super.onJoinChannel(uid, userId, channelId, channelName)
        }

        override fun onError(errCode: Int, errMsg: String, isUserError: Boolean) {
            super.onError(errCode, errMsg, isUserError)
            // Only errors flagged as user errors end the call. Other errors only reach the default
            // handler.
            if (isUserError) {
                hangUpAndFinish()
            }
        }

    }}

    private val currentUid get() = p2pCallParams.currentUid

    private val peerInfo get() = p2pCallParams.peerInfo

    private val channelName get() = p2pCallParams.channelName

    val channelType get() = p2pCallParams.channelType

    override fun getLayoutResId() = R.layout.ndrtc_activity_p2p_call

    override fun getTopContainer(): View? {
        return findViewById<FrameLayout>(R.id.flHeader)
    }

    private fun releaseStateView() {
        // The guard is needed because setCallState and onDestroy can run before any presenter has
        // been assigned.
        if (::statePresenter.isInitialized) {
            statePresenter.release()
        }
    }

    /**
     * Maps an SDK state value to a presenter, always releasing the old one first. A value matching
     * none of the four branches, such as STATE_IDLE, releases the old presenter but leaves it in
     * the field.
     */
    internal fun setCallState(state: Int, onStateChange: Boolean = false) {
        releaseStateView()
        when {
            state == StateEnum.STATE_DIALOG.value -> {
                statePresenter = P2PStateDialogImpl(this, onStateChange)
            }

            state == StateEnum.STATE_CONNECTING.value -> {
                statePresenter = P2PStateConnectingImpl(this)
            }

            state == StateEnum.STATE_INVITED.value -> {
                statePresenter = P2PStateInvitedImpl(this)
            }

            state == StateEnum.STATE_CALL_OUT.value -> {
                statePresenter = P2PStateCallOutImpl(this, onStateChange)
            }
        }
    }

    /**
     * The texture view is created and added to the container only while no canvas exists. Later
     * calls skip creation and only bind the existing canvas to the SDK as the local view.
     */
    private fun setupLocalVideoView(container: ViewGroup) {
        if (localVideoCanvas == null) {
            val textureView = NdRtcVideoCall.sharedInstance().createTextureView(this)
            textureView?.let {
                container.addView(it)
                localVideoCanvas = VideoCanvas(it, 1)
            }
        }
        NdRtcVideoCall.sharedInstance().setupLocalView(localVideoCanvas!!)
    }

    /**
     * Puts the local preview into the floating window so that the remote video can take
     * flContainer. Clicking the float swaps the two views through switchVideoView.
     */
    private fun addSelfToFloatView() {
        if (activityFloatViewHolder == null) {
            val screenHeight = ScreenUtils.getScreenHeight(this)
            val screenWidth = ScreenUtils.getScreenWidth(this)
            // The float is a quarter of the screen in each dimension; for example, a 1080 by 2340
            // screen gives a 270 by 585 float.
            activityFloatViewHolder = ActivityFloatViewHolder(this, screenWidth / 4, screenHeight / 4, View.OnClickListener {
                switchVideoView()
            })
            activityFloatViewHolder?.floatContainer?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black))
        }

        // With no local view yet, or with its view detached, the preview is set up directly with
        // the float container as its target.
        if (localVideoCanvas?.view == null || localVideoCanvas?.view?.parent == null) {
            setupLocalVideoView(activityFloatViewHolder!!.floatContainer)
        } else {
            val localVideoParent = localVideoCanvas?.view?.parent
            // The preview moves only if it currently sits in flContainer. If it is already in the
            // float, nothing changes.
            if (findViewById<FrameLayout>(R.id.flContainer) == localVideoParent) {
                (localVideoParent as ViewGroup).removeView(localVideoCanvas?.view)
                activityFloatViewHolder?.addView(localVideoCanvas?.view!!)
            }
        }
    }

    /**
     * Swaps the local and remote views between flContainer and the float. The local view's current
     * parent decides the direction, and the method returns if the local view is missing or
     * detached.
     */
    private fun switchVideoView() {
        if (localVideoCanvas?.view == null || localVideoCanvas?.view?.parent == null) {
            return
        }

        // The parent is captured before the local view is removed, so the comparison below still
        // sees the container it came from.
        val parent = localVideoCanvas?.view?.parent
        (parent as ViewGroup).removeView(localVideoCanvas?.view)
        if (findViewById<FrameLayout>(R.id.flContainer) == parent) {
            val remoteView = remoteVideoCanvas?.view
            if (remoteView != null) {
                val remoteParent = remoteView.parent
                // A view can have only one parent, so the remote view is detached from its current
                // container before being added to the other one.
                remoteParent?.let {
                    (it as ViewGroup).removeView(remoteView)
                }
                findViewById<FrameLayout>(R.id.flContainer).addView(remoteView)
            }

            activityFloatViewHolder?.addView(localVideoCanvas?.view!!)
        } else {
            val remoteView = remoteVideoCanvas?.view
            if (remoteView != null) {
                val remoteParent = remoteView.parent
                remoteParent?.let {
                    (it as ViewGroup).removeView(remoteView)
                }

                activityFloatViewHolder?.addView(remoteView)
            }
            findViewById<FrameLayout>(R.id.flContainer).addView(localVideoCanvas?.view!!)
        }
    }

    /**
     * Has an effect only for video calls. The first call hides the peer info, moves the preview
     * into the float and adds a new remote texture view to flContainer. At that point userId and
     * streamName must be non-null. Later calls ignore both arguments and only rebind the existing
     * canvas.
     */
    internal fun setupRemoteVideoView(userId: String?, streamName: String?) {
        if (channelType == NdRtcVideoCall.ChannelType.AUDIO) {
            return
        }

        findViewById<LinearLayoutCompat>(R.id.llUserInfo).visibility = View.GONE

        if (remoteVideoCanvas == null) {
            // The local preview leaves flContainer before the remote view is added there, so the
            // remote video becomes the full-screen view.
            addSelfToFloatView()
            val textureView = NdRtcVideoCall.sharedInstance().createTextureView(this)
            if (textureView != null) {
                findViewById<FrameLayout>(R.id.flContainer).addView(textureView)
                remoteVideoCanvas = VideoCanvas(textureView, 1, userId!!, streamName!!)
            }
        }

        NdRtcVideoCall.sharedInstance().setupRemoteView(remoteVideoCanvas!!)
    }

    /**
     * One flag selects both the icon and the label, so they never disagree.
     */
    override fun setMicrophoneButtonState(enable: Boolean) {
        findViewById<AppCompatTextView>(R.id.tvMicrophone)
            .setCompoundDrawablesWithIntrinsicBounds(0, if (enable) R.drawable.ndrtc_call_mic_on_selector
            else R.drawable.ndrtc_call_mic_off_selector,0, 0)

        findViewById<AppCompatTextView>(R.id.tvMicrophone).setText(if (enable) R.string.ndrtc_call_mic_on
            else R.string.ndrtc_call_mic_off)
    }

    /**
     * Icon, label and enabled state also depend on the audio hardware. With enable true, an
     * earpiece and no headset, the button shows the on icon and on text and is enabled. With a
     * headset plugged in, it shows the off icon and off text and is disabled. With enable false
     * and no earpiece, it shows the on icon, off text and is disabled.
     */
    override fun setSpeakerButtonState(enable: Boolean) {
        val hasEarpiece = EarpieceSensorBinder.hasEarpiece(applicationContext)
        val hasHeadSet = EarpieceSensorBinder.isHeadphonesPlugged(applicationContext)

        findViewById<AppCompatTextView>(R.id.tvSpeaker)
            .setCompoundDrawablesWithIntrinsicBounds(0,
                if ((!enable && hasEarpiece) || hasHeadSet) R.drawable.ndrtc_call_speaker_off_selector
                else R.drawable.ndrtc_call_speaker_on_selector,0, 0)

        findViewById<AppCompatTextView>(R.id.tvSpeaker).setText(
            if (enable && !hasHeadSet) R.string.ndrtc_call_speaker_on
            else R.string.ndrtc_call_speaker_off)
        findViewById<AppCompatTextView>(R.id.tvSpeaker).isEnabled = hasEarpiece && !hasHeadSet

        Logger.info(TAG, "setSpeakerButtonState enable:$enable, hasEarpiece:$hasEarpiece, hasHeadSet:$hasHeadSet")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.info(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        // Without params nothing can be shown, so the screen closes before any handler is
        // registered.
        if (!intent.hasExtra(INTENT_KEY_CALL_PARAMS)) {
            Logger.warn(TAG, "onCreate param not exists")
            finish()
            return
        }

        // Runs before this screen registers its own calling event handler.
        ConferenceActivityDelegate.getInstance().removeEventHandle()

        p2pCallParams = intent.getSerializableExtra(INTENT_KEY_CALL_PARAMS) as P2PCallParams
        // The extra is removed once read, so a later read of this intent finds no params.
        intent.removeExtra(INTENT_KEY_CALL_PARAMS)

        // After the assignment above, isInitialized holds. The real check here rejects an empty
        // current uid or peer uid.
        if (!::p2pCallParams.isInitialized || currentUid.isEmpty() || peerInfo.uid.isEmpty()) {
            Logger.warn(TAG, "onCreate param error")
            finish()
            return
        }

        NdRtcVideoCall.sharedInstance().addCallingEventHandler(callEventHandler)

        setUserInfo()

        // The rest of startup continues in afterPermissionCheck once the permission request
        // completes.
        requestPermission(if (channelType == NdRtcVideoCall.ChannelType.VIDEO)
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        else arrayOf(Manifest.permission.RECORD_AUDIO))
    }

    override fun onResume() {
        super.onResume()
        Logger.info(TAG, "onResume isPause:$isPause")

        // Runs only when returning from a pause. It lets the presenter resume and rebinds any
        // existing local and remote canvases to the SDK.
        if (isPause) {
            if (::statePresenter.isInitialized) {
                statePresenter.onResume()
            }
            localVideoCanvas?.let { NdRtcVideoCall.sharedInstance().setupLocalView(it) }
            remoteVideoCanvas?.let { NdRtcVideoCall.sharedInstance().setupRemoteView(it) }
            isPause = false
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.info(TAG, "onPause")
        isPause = true
    }

    /**
     * Decides whether there is a call to show. An invited screen needs a non-idle SDK state.
     * Otherwise, the one-shot call-out action places the call, and without that action a non-idle
     * state is required. If no state callback has built a presenter yet, the current SDK state
     * picks one.
     */
    private fun afterPermissionCheck() {
        if (p2pCallParams.direction == CallParams.Direction.invited) {
            if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.value) {
                Logger.warn(TAG, "not in invited state")
                finish()
                return
            }
        } else {
            // apply returns the string it was called on, so the extra is read and removed in one
            // step. The call is placed at most once per intent even if this method runs again.
            if (intent.getStringExtra(INTENT_KEY_ACTION)?.apply {
                intent.removeExtra(INTENT_KEY_ACTION)
            } == INTENT_ACTION_CALL_OUT) {
                // doCall's false result for a non-idle state is ignored, and the flow goes on to
                // apply the current state.
                doCall()
            } else if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.value) {
                Logger.warn(TAG, "not call out in idle state")
                finish()
                return
            }
        }

        // A state callback caused by doCall may already have built a presenter. In that case the
        // initial state is not applied again.
        if (!::statePresenter.isInitialized) {
            setCallState(NdRtcVideoCall.sharedInstance().getCurrentState())
        }
    }

    /**
     * afterPermissionCheck runs whether or not every permission was granted; a denial only shows a
     * toast. AutoDisposeObservableTransformer ties the subscription to this activity. On an error,
     * afterPermissionCheck is not called.
     */
    private fun requestPermission(permissions: Array<String>) {
        requestPermissionDisposable?.dispose()
        requestPermissionDisposable = PermissionUtils.request(this, *permissions)
            .compose(AutoDisposeObservableTransformer(this))
            .subscribe(
                {
                    // 判断权限是否都获得授权
                    var permissionResult: String? = null
                    // The emitted value is not used. Each permission is checked again directly,
                    // stopping at the first one not granted.
                    for (permission in permissions) {
                        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                            permissionResult = permission
                            break
                        }
                    }
                    if (permissionResult != null) {
                        Logger.warn(TAG, "requestPermission reject by user")
                        Toast.makeText(this, R.string.ndrtc_call_request_permission_fail, Toast.LENGTH_SHORT).show()
                    }
                    afterPermissionCheck()
                },
                {
                    it.printStackTrace()
                    Logger.warn(TAG, "requestPermission error:${it.message}")
                },
            )
    }

    /**
     * Toggles clickability of all four call buttons. The accept flow uses it to block repeat taps
     * while a request is pending.
     */
    override fun setOperationButtonEnable(enable: Boolean) {
        findViewById<AppCompatTextView>(R.id.tvAccept).isClickable = enable
        findViewById<AppCompatTextView>(R.id.tvHangUp).isClickable = enable
        findViewById<AppCompatTextView>(R.id.tvMicrophone).isClickable = enable
        findViewById<AppCompatTextView>(R.id.tvSpeaker).isClickable = enable
    }

    override fun setHangupButtonText(text: String) {
        findViewById<AppCompatTextView>(R.id.tvHangUp).text = text
    }

    override fun setHangupButtonVisible(visible: Boolean) {
        findViewById<FrameLayout>(R.id.flHangUpContainer).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSpeakerButtonVisible(visible: Boolean) {
        findViewById<FrameLayout>(R.id.flSpeakerContainer).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setMicrophoneButtonVisible(visible: Boolean) {
        findViewById<FrameLayout>(R.id.flMicContainer).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setAcceptButtonVisible(visible: Boolean) {
        findViewById<FrameLayout>(R.id.flAcceptContainer).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setAcceptButtonIcon(icon: Drawable?) {
        findViewById<AppCompatTextView>(R.id.tvAccept).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
    }

    override fun setUserInfoVisible(visible: Boolean) {
        findViewById<LinearLayoutCompat>(R.id.llUserInfo).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun initVideoOptionButton() {
        if (videoOptionView == null) {
            val videoOptionViewStub = findViewById<ViewStub>(R.id.viewStubVideoOption)
            videoOptionView = videoOptionViewStub.inflate().apply {
                findViewById<View>(R.id.tvCameraSwitch).setOnClickListener {
                    NdRtcVideoCall.sharedInstance().switchCamera()
                }

                findViewById<View>(R.id.tvAudioSwitch).setOnClickListener {
                    // Without a network, pressing the audio-switch button ends the call instead.
                    if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                        Logger.warn(TAG,"onButtonClick tvAudioSwitch network is not available return")
                        Toast.makeText(this@P2PCallActivity, R.string.ndrtc_call_network_not_available, Toast.LENGTH_SHORT).show()
                        hangUpAndFinish()
                        return@setOnClickListener
                    }

                    // The button stays disabled while the switch request is pending, and each of
                    // the three callbacks enables it again.
                    it.isEnabled = false
                    NdRtcVideoCall.sharedInstance().switchCallType(NdRtcVideoCall.ChannelType.AUDIO,
                        object : RequestCallback<Void> {
                            override fun onSuccess(data: Void?) {
                                it.isEnabled = true
                                // Only a successful local switch notifies the presenter. Failure
                                // shows a toast, and an exception is only printed.
                                statePresenter.onLocalSwitchAudio()
                            }

                            override fun onFailed(code: Int) {
                                it.isEnabled = true
                                Toast.makeText(this@P2PCallActivity, R.string.ndrtc_call_switch_audio_fail, Toast.LENGTH_SHORT).show()
                            }

                            override fun onException(error: Throwable) {
                                it.isEnabled = true
                                error.printStackTrace()
                            }

                        })
                }
            }
        }
    }

    override fun setupLocalVideoView() {
        val container = findViewById<FrameLayout>(R.id.flContainer)
        setupLocalVideoView(container)
    }

    override fun setupRemoteVideoView() {
        // Passes the peer uid and a fixed stream name. Both matter only when the remote canvas
        // does not exist yet.
        setupRemoteVideoView(userId = peerInfo.uid, "0")
    }

    /**
     * Delayed tasks run on flContainer's message queue, so removeCallbacks must use the same view
     * to cancel them.
     */
    override fun postDelayed(runnable: Runnable, delay: Long) {
        val container = findViewById<FrameLayout>(R.id.flContainer)
        container.postDelayed(runnable, delay)
    }

    override fun removeCallbacks(runnable: Runnable) {
        val container = findViewById<FrameLayout>(R.id.flContainer)
        container.removeCallbacks(runnable)
    }


    override fun callAcceptClick() {
        // Runs the accept button's click handling as if it had been tapped.
        findViewById<AppCompatTextView>(R.id.tvAccept).callOnClick()
    }

    /**
     * Fading the controls in also leaves full-screen mode; hideButtonWithAnimation does the
     * reverse.
     */
    override fun showButtonWithAnimation() {
        with(AnimationHelper) { findViewById<LinearLayoutCompat>(R.id.llBottomOperation).setAlphaByAnimate(1f) }
        with(AnimationHelper) { findViewById<FrameLayout>(R.id.flHeader).setAlphaByAnimate(1f) }
        setFullScreen(false)
    }

    override fun hideButtonWithAnimation() {
        with(AnimationHelper) { findViewById<LinearLayoutCompat>(R.id.llBottomOperation).setAlphaByAnimate(0f) }
        with(AnimationHelper) { findViewById<FrameLayout>(R.id.flHeader).setAlphaByAnimate(0f) }
        setFullScreen(true)
    }

    override fun isButtonShow(): Boolean {
        return findViewById<LinearLayoutCompat>(R.id.llBottomOperation).isShown
    }

    /**
     * Reading this consumes the action extra. The first read is true only for the accept action;
     * later reads are false because the extra is gone. afterPermissionCheck removes the same
     * extra, so whichever reads it first consumes it.
     */
    override val needAutoAccept: Boolean
        get() = intent.getStringExtra(INTENT_KEY_ACTION)?.apply {
            intent.removeExtra(INTENT_KEY_ACTION)
        } == INTENT_ACTION_ACCEPT

    override val callParams get() = p2pCallParams

    /**
     * Returns the application context, not the activity.
     */
    override val context: Context get() = applicationContext

    /**
     * One click handler for every control, dispatched by comparing the clicked view with each
     * looked-up view.
     */
    fun onButtonClick(v: View) {
        if (v == findViewById<AppCompatTextView>(R.id.tvAccept)) {
            if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                Logger.warn(TAG,"onButtonClick tvAccept network is not available return")
                Toast.makeText(this, R.string.ndrtc_call_network_not_available, Toast.LENGTH_SHORT).show()
                hangUpAndFinish()
                return
            }

            // Buttons stay disabled until accept either joins the channel or fails.
            setOperationButtonEnable(false)

            val isDeny = ContextCompat.checkSelfPermission(
                this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
            // 请求权限的结果没有处理的也认为是拒绝
            // 如果没有麦克风权限在声连通后应该取消说话权限
            NdRtcVideoCall.sharedInstance().muteLocalAudio(isDeny)

            // Without a headset, video calls start on the loudspeaker and audio calls start with
            // the loudspeaker off.
            if (!EarpieceSensorBinder.isHeadphonesPlugged(applicationContext)) {
                val isVideo = channelType == NdRtcVideoCall.ChannelType.VIDEO
                NdRtcVideoCall.sharedInstance().setLoudSpeakerMode(isVideo)
            }

            NdRtcVideoCall.sharedInstance().accept(object : JoinChannelCallBack {
                override fun onJoinChannel(channelFullInfo: ChannelFullInfo) {
                    setOperationButtonEnable(true)
                    findViewById<FrameLayout>(R.id.flAcceptContainer).visibility = View.GONE
                }

                override fun onJoinFail(errMsg: String?, errCode: Int) {
                    setOperationButtonEnable(true)
                    Toast.makeText(this@P2PCallActivity, R.string.ndrtc_call_accept_fail, Toast.LENGTH_SHORT).show()
                    // The call keeps running if accept is already under way or the state is wrong.
                    // Any other join error ends it.
                    if (errCode != ResultCode.ERROR_ALREADY_IN_ACCEPT.value && errCode != ResultCode.ERROR_WRONG_STATE.value) {
                        hangUpAndFinish()
                    }
                }
            })
        } else if (v == findViewById<AppCompatTextView>(R.id.tvHangUp)) {
            hangUpAndFinish()
        } else if (v == findViewById<AppCompatTextView>(R.id.tvMicrophone)) {
            // The current mic state decides the direction: disabled means ask for permission and
            // then unmute, enabled means mute at once.
            val enable = NdRtcVideoCall.sharedInstance().isLocalAudioEnable()
            Logger.info(TAG, "onButtonClick tvMicrophone enable:$enable, stateView:$statePresenter")

            if (!enable) {
                requestPermissionDisposable?.dispose()
                requestPermissionDisposable = PermissionUtils.request(this,
                    Manifest.permission.RECORD_AUDIO)
                    .compose(AutoDisposeObservableTransformer(this))
                    .subscribe(Consumer {
                        // Unlike the startup request, this one acts on the emitted grant result.
                        if (it) {
                            Logger.info(TAG, "PermissionUtils.request RECORD_AUDIO ok")
                            NdRtcVideoCall.sharedInstance().muteLocalAudio(false);
                            statePresenter.onSetMicrophone()
                        } else {
                            Logger.info(TAG, "PermissionUtils.request RECORD_AUDIO reject")
                            Toast.makeText(this, R.string.ndrtc_call_request_permission_fail, Toast.LENGTH_SHORT).show()
                        }
                    },
                        {
                            it.printStackTrace()
                            Logger.warn(TAG, "PermissionUtils.request RECORD_AUDIO permission fail:${it.message}")
                        })

            } else {
                NdRtcVideoCall.sharedInstance().muteLocalAudio(true)
                statePresenter.onSetMicrophone()
            }
        } else if (v == findViewById<AppCompatTextView>(R.id.tvSpeaker)) {
            // Only the SDK mode is toggled here. The button's look follows later through
            // onAudioRouteChanged.
            val enable = NdRtcVideoCall.sharedInstance().isLoudSpeakerEnable()
            Logger.info(TAG, "onButtonClick tvSpeaker enable:$enable")
            NdRtcVideoCall.sharedInstance().setLoudSpeakerMode(!enable)
        } else if (v == findViewById<AppCompatImageView>(R.id.ivMinimize)) {
            // The runnable hands the current params to VideoCallService to show the minimized
            // float and then finishes this screen. FloatWindowManager decides when it runs.
            FloatWindowManager.getInstance().applyOrShowFloatWindow(this, Runnable {
                Logger.info(TAG, "minimize")
                VideoCallService.startWithMinFloat(applicationContext, callParams)
                finish()
            }, null)
        } else if (v == findViewById<FrameLayout>(R.id.flContainer)) {
            // Taps on the video area are left to the current presenter.
            statePresenter.onContainerClick()
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit, leaving the other window flags as they were.
     * Assigning window.attributes back applies the change.
     */
    private fun setFullScreen(isFullScreen : Boolean) {
        if (isFullScreen) {
            val attrs: WindowManager.LayoutParams = window.attributes
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = attrs
        } else {
            val attrs: WindowManager.LayoutParams = window.attributes
            attrs.flags = attrs.flags and (WindowManager.LayoutParams.FLAG_FULLSCREEN.inv())
            window.attributes = attrs
        }
    }

    /**
     * The handler is removed before hangup, so events caused by the hang-up do not reach this
     * activity's handler again. Many paths call this method.
     */
    internal fun hangUpAndFinish() {
        NdRtcVideoCall.sharedInstance().removeCallingEventHandler(callEventHandler)
        NdRtcVideoCall.sharedInstance().hangup()
        finish()
    }

    /**
     * Places an outgoing call only from the idle state and returns false otherwise. The params are
     * stored on VideoCallService before dialing. Both uids are parsed with toLong, so a
     * non-numeric uid throws NumberFormatException.
     */
    private fun doCall(): Boolean {
        if (NdRtcVideoCall.sharedInstance().getCurrentState() != StateEnum.STATE_IDLE.value) {
            Logger.info(TAG, "doCall currentState not in idle return")
            return false
        }

        VideoCallService.callParams = p2pCallParams
        NdRtcVideoCall.sharedInstance().call(
            targetUserId = peerInfo.uid.toLong(),
            selfUserId = currentUid.toLong(),
            type = channelType,
            extraJson = null,
            joinChannelCallBack = object : JoinChannelCallBack {
                // Success needs no work here; the screen advances through onCallStateChanged.
                override fun onJoinChannel(channelFullInfo: ChannelFullInfo) {}

                override fun onJoinFail(errMsg: String?, errCode: Int) {
                    Toast.makeText(this@P2PCallActivity, R.string.ndrtc_call_out_fail, Toast.LENGTH_SHORT).show()
                    hangUpAndFinish()
                }
            },
            channel = channelName)
        return true
    }

    /**
     * Moves the screen to audio-only. It records AUDIO in the params so channelType reads AUDIO
     * from now on, hides the video options, resets the accept icon, detaches both video views and
     * releases the float. It then reapplies user info so the blurred avatar background is
     * inflated. The canvases stay non-null.
     */
    internal fun setSwitchAudio() {
        p2pCallParams.channelType = NdRtcVideoCall.ChannelType.AUDIO

        videoOptionView?.visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvAccept).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ndrtc_call_accept_selector, 0, 0)

        remoteVideoCanvas?.view?.parent?.let {
            (it as ViewGroup).removeView(remoteVideoCanvas?.view)
        }
        localVideoCanvas?.view?.parent?.let {
            (it as ViewGroup).removeView(localVideoCanvas?.view)
        }
        activityFloatViewHolder?.release()

        setUserInfo()
    }

    override fun setCallStateText(text: String, startAnimation: Boolean) {
        findViewById<TextView>(R.id.tvCallState).text = text
        if (startAnimation) {
            // findViewById returns null when the layout has no such view, and the safe call then
            // skips the animation.
            findViewById<EllipsisAnimation>(R.id.eaAnimation)?.start()
        } else {
            findViewById<EllipsisAnimation>(R.id.eaAnimation)?.stop()
        }
    }

    /**
     * Once inflated, it stays non-null, so the blurred background is inflated at most once.
     */
    private var blurViewBk: View? = null

    /**
     * Always refreshes the nickname and avatar. The blurred avatar background appears only for
     * audio calls.
     */
    private fun setUserInfo() {
        findViewById<AppCompatTextView>(R.id.tvNickName).text = peerInfo.nickName
        GlideUtils.load(findViewById<AppCompatImageView>(R.id.ivAvatar), peerInfo.avatar, "")

        if (channelType == NdRtcVideoCall.ChannelType.AUDIO && blurViewBk == null) {
            val blurViewStub = findViewById<ViewStub>(R.id.vsBlurBk)
            blurViewBk = blurViewStub.inflate()
            GlideUtils.loadImage(findViewById<ImageView>(R.id.ivBlurAvatar),
                peerInfo.avatar,
                com.nd.rtc.client.ui.R.drawable.ndrtc_general_headsculpture_bitmap_round)
        }
    }

    /**
     * Releases the presenter and unregisters the handler but does not hang up. A screen that only
     * finishes, as minimize does, leaves the call running.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseStateView()
        NdRtcVideoCall.sharedInstance().removeCallingEventHandler(callEventHandler)
    }

    /**
     * Back presses are ignored. The screen closes only through hang-up, minimize or an event that
     * ends the call.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {

    }

    /**
     * Adds no code of its own. getTargetActivityClass selects it for the standalone case.
     */
    class P2PCallRemoteActivity : P2PCallActivity()

    companion object {
        private const val TAG = "P2PCallActivity"
        private const val INTENT_KEY_CALL_PARAMS = "INTENT_KEY_CALL_PARAMS"
        private const val INTENT_KEY_ACTION = "INTENT_KEY_ACTION"
        private const val INTENT_ACTION_ACCEPT = "INTENT_ACTION_ACCEPT"
        private const val INTENT_ACTION_CALL_OUT = "INTENT_ACTION_CALL_OUT"

        const val WAIT_RETRY_TIME = 10000

        /**
         * Returns the remote subclass when the SDK flag is set or ConferenceManager reports the
         * standalone process; otherwise it returns this class.
         */
        fun getTargetActivityClass(context: Context): Class<out AppCompatActivity> {
            return if (NdRtcVideoCallSdk.isStartAlone ||
                ConferenceManager.getInstance().isStartAloneProcess(context)) {
                P2PCallRemoteActivity::class.java
            } else P2PCallActivity::class.java
        }

        fun start(context: Context, p2PCallParams: P2PCallParams) {
            context.startActivity(getStartIntent(context, p2PCallParams))
        }

        /**
         * Adds the accept action that needAutoAccept later consumes.
         */
        fun startWithAccept(context: Context, p2PCallParams: P2PCallParams) {
            getStartIntent(context, p2PCallParams).apply {
                putExtra(INTENT_KEY_ACTION, INTENT_ACTION_ACCEPT)
                context.startActivity(this)
            }
        }

        /**
         * Adds the call-out action that afterPermissionCheck consumes to place the call.
         */
        fun startWithCallOut(context: Context, p2PCallParams: P2PCallParams) {
            getStartIntent(context, p2PCallParams).apply {
                putExtra(INTENT_KEY_ACTION, INTENT_ACTION_CALL_OUT)
                context.startActivity(this)
            }
        }

        fun getStartIntent(context: Context, p2PCallParams: P2PCallParams): Intent {
            val intent = Intent(context, getTargetActivityClass(context))
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context, such as a service or the application.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(INTENT_KEY_CALL_PARAMS, p2PCallParams)
            return intent
        }
    }
}
