/*
 * Presents the connected call. The init block starts a one-second RxJava interval, observed on the
 * main thread, that formats the SDK call duration into the state text. It also sets up the buttons
 * and the remote video view, and on a fresh state change shows a toast. For video calls the
 * control buttons auto-hide 10 s after being shown: container taps toggle them, onResume shows
 * them again, and onCallTypeChanged cancels the pending hide. release disposes the timer and
 * removes the pending hide.
 */
package com.nd.rtc.client.call.views.state.impl

import android.widget.Toast
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.views.IP2PCallView
import com.nd.rtc.client.call.views.state.IP2PStatePresenter
import com.nd.rtc.client.sdk.adapter.ConnectionType
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.EarpieceSensorBinder
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

internal class P2PStateDialogImpl(val view: IP2PCallView, onStateChange: Boolean) : IP2PStatePresenter {
    /**
     * Lazy so that postDelayed and removeCallbacks always receive the same instance; the channel
     * type is checked when it runs, so after a switch to audio it does nothing.
     */
    private val hideAnimationRunnable: Runnable by lazy {
        Runnable {
            if (view.callParams.channelType != NdRtcVideoCall.ChannelType.VIDEO) {
                return@Runnable
            }
            view.hideButtonWithAnimation()
        }
    }
    /**
     * Showing re-arms the auto-hide, so the buttons disappear again 10 s later.
     */
    private val showAnimationRunnable: Runnable by lazy {
        Runnable {
            view.showButtonWithAnimation()
            startHideAnimate()
        }
    }
    private var timerDisposable: Disposable? = null

    init {
        // 开始通话计时
        view.setOperationButtonEnable(true)
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Duration arrives in milliseconds and is cut to whole seconds; e.g. 125 s
                    // shows 02:05 and 3725 s shows 01:02:05.
                    val callDuration = NdRtcVideoCall.sharedInstance().getCallDuration() / 1000
                    val callingTime: String
                    if (callDuration < 3600) {
                        callingTime = String.format("%02d:%02d", callDuration / 60, callDuration % 60)
                    } else {
                        callingTime = String.format("%02d:%02d:%02d", callDuration / 3600, callDuration % 3600 / 60, callDuration % 60)
                    }
                    view.setCallStateText(callingTime)
                }, {
                    it.printStackTrace()
                    Logger.warn("P2PStateDialogImpl", "set call duration error:" + it.message)
                })

        view.setHangupButtonText(view.context.getString(R.string.ndrtc_call_hang_up))
        view.setHangupButtonVisible(true)
        view.setSpeakerButtonVisible(true)
        view.setSpeakerButtonState(NdRtcVideoCall.sharedInstance().isLoudSpeakerEnable())
        view.setMicrophoneButtonVisible(true)
        view.setMicrophoneButtonState(NdRtcVideoCall.sharedInstance().isLocalAudioEnable())

        // Scheduled for audio calls too; the runnable's own type check turns it into a no-op
        // there.
        startHideAnimate()
        // User info is shown only for audio calls, because video calls show the remote video
        // instead.
        view.setUserInfoVisible(view.callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO)
        if (view.callParams.channelType == NdRtcVideoCall.ChannelType.VIDEO) {
            view.initVideoOptionButton()
        }
        view.setupRemoteVideoView()
        // 弹出提示框
        if (onStateChange) {
            // The data-usage tip appears only for video calls on 2G, 3G or 4G; every other case
            // gets the generic tip.
            if (view.callParams.channelType == NdRtcVideoCall.ChannelType.VIDEO && isMobileConnection) {
                Toast.makeText(view.context, R.string.ndrtc_call_mobile_connection_tip, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(view.context, R.string.ndrtc_call_enter_dialog_tip, Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Both overrides only delegate to the interface's empty defaults.
     */
    override fun onLocalSwitchAudio() {
        super.onLocalSwitchAudio()
    }

    override fun onSetMicrophone() {
        super.onSetMicrophone()
    }


    private val isMobileConnection: Boolean
        get() {
            val connectionType = ConferenceManager.getInstance().inConferenceService.currentConnectionType
            return connectionType == ConnectionType.CONNECTION_2G
                    || connectionType == ConnectionType.CONNECTION_3G
                    || connectionType == ConnectionType.CONNECTION_4G
        }

    /**
     * 开始隐藏动画
     */
    fun startHideAnimate() {
        // Removing first keeps at most one pending hide and restarts the full 10 s on each call.
        view.removeCallbacks(hideAnimationRunnable)
        view.postDelayed(hideAnimationRunnable, 10 * 1000L)
    }

    override fun onContainerClick() {
        if (view.callParams.channelType == NdRtcVideoCall.ChannelType.VIDEO) {
            // The pending hide is cancelled so that it cannot fire right after a manual show or
            // hide.
            view.removeCallbacks(hideAnimationRunnable)
            if (view.isButtonShow()) {
                hideAnimationRunnable.run()
            } else {
                showAnimationRunnable.run()
            }
        }
    }

    override fun onCallTypeChanged(channelType: NdRtcVideoCall.ChannelType) {
        super.onCallTypeChanged(channelType)
        // After a type switch the buttons and user info stay visible, with no auto-hide scheduled.
        view.removeCallbacks(hideAnimationRunnable)
        view.showButtonWithAnimation()
        view.setUserInfoVisible(true)
        //如果切换音视频的时候没有插耳机，根据通话类型设置扬声器模式
        if (!EarpieceSensorBinder.isHeadphonesPlugged(view.context)) {
            NdRtcVideoCall.sharedInstance().setLoudSpeakerMode(channelType == NdRtcVideoCall.ChannelType.VIDEO)
        }
    }

    override fun onResume() {
        // Runs only when the buttons are hidden, and the show runnable also re-arms the hide
        // timer.
        if (!view.isButtonShow()) {
            showAnimationRunnable.run()
        }
    }

    override fun release() {
        // This stops the duration timer and the pending auto-hide so neither touches the view.
        timerDisposable?.dispose()
        view.removeCallbacks(hideAnimationRunnable)
    }
}
