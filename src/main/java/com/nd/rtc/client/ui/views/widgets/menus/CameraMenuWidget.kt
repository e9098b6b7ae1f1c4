package com.nd.rtc.client.ui.views.widgets.menus

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.Disposable

/**
 * The camera entry of a room's menu, as MicrophoneMenuWidget is the microphone's: a tap turns the local video off or
 * (with the camera permission) on, and the view follows the local video state and the user's stage.
 */
class CameraMenuWidget(private val menuView: IMenuView, var onClickListener: View.OnClickListener? = null) :
    View.OnAttachStateChangeListener {

    interface IMenuView {
        fun getCameraMenuView(): View?
        fun onCameraStateChange(enabled: Boolean)
        fun onCameraViewVisibilityChange(visibility: Boolean)
    }

    companion object {
        const val TAG = "CameraMenuWidget"

        /**
         * Stops or starts sending the local video of a camera (the default one, "0", unless a device is named).
         * Starting needs the camera permission; failureCallback runs when it is refused or the host muted the video
         * (a start that the host asked for, byHost, skips that check).
         */
        @JvmStatic
        @JvmOverloads
        fun muteLocalVideo(context: Context, muted: Boolean, deviceId: String? = null, failureCallback: Runnable? = null, byHost: Boolean = false): Disposable? {
            Logger.info(TAG, "muteLocalVideo $context muted=$muted deviceId=$deviceId")
            val controller = ConferenceManager.getInstance().inConferenceService.inConferenceVideoController
            val streamId = deviceId ?: "0"
            if (muted) {
                if (controller.muteLocalVideoStream(true, streamId) != 0) {
                    Logger.info(TAG, "muteLocalVideo(true) failed")
                }
                return null
            }
            return PermissionUtils.runWithVideoPermission(context as FragmentActivity,
                Runnable {
                    if (!byHost && controller.isLocalVideoStreamForceMuted) {
                        Logger.info(TAG, "muteLocalVideo(false) failed host force mute")
                        ToastUtils.failed()
                        failureCallback?.run()
                        return@Runnable
                    }
                    if (controller.muteLocalVideoStream(false, streamId) != 0) {
                        Logger.info(TAG, "muteLocalVideo(false) failed")
                        ToastUtils.failed()
                        failureCallback?.run()
                    }
                },
                Runnable {
                    Logger.info(TAG, "muteLocalVideo(false) failed, permission denied")
                    ToastUtils.toast(R.string.ndrtc_camera_permission_granted_failed)
                    failureCallback?.run()
                })
        }
    }

    private var videoDisposable: Disposable? = null

    private val conferenceEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channelName: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(channelName, uid, elapsed)
            initView()
        }

        override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
            super.onLocalVideoStateChanged(deviceId, state, error)
            if (deviceId == "0") {
                menuView.onCameraStateChange(state != 0 && state != 3)
            }
        }

        override fun onStage(uid: String, status: Boolean) {
            super.onStage(uid, status)
            if (ConferenceManager.getInstance().inConferenceService.currentParticipant?.id == uid) {
                menuView.onCameraViewVisibilityChange(status)
            }
        }
    }

    init {
        menuView.getCameraMenuView()?.addOnAttachStateChangeListener(this)
        menuView.getCameraMenuView()?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                if (v != null) {
                    val muted = ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted
                    videoDisposable?.dispose()
                    videoDisposable = muteLocalVideo(v.context, !muted)
                }
                onClickListener?.onClick(v)
            }
        })
        initView()
    }

    fun dispose() {
        ConferenceManager.getInstance().inConferenceService.removeHandler(conferenceEngineEventHandler)
        videoDisposable?.dispose()
    }

    private fun initView() {
        ConferenceManager.getInstance().inConferenceService.addHandler(conferenceEngineEventHandler)
        if (menuView.getCameraMenuView()?.isAttachedToWindow == true && ConferenceActivityDelegate.getInstance().hasJoined()) {
            ConferenceManager.getInstance().inConferenceService.currentParticipant?.let {
                menuView.onCameraStateChange(it.isVideoEnabled)
                menuView.onCameraViewVisibilityChange(it.onStage)
            }
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        initView()
    }

    override fun onViewDetachedFromWindow(v: View) {
        dispose()
    }
}
