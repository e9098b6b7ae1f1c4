/*
 * Keeps a room status bar in step with the conference: the conference number, elapsed duration,
 * recording and live badges, and who is speaking. Construction paints the initial state and
 * registers an engine event handler. Join, record, live, volume and leave events then re-render
 * the matching part. The duration timer loads the conference once to choose a start time, then
 * ticks every second from a server-time offset that is refreshed at most every 20 minutes.
 * dispose, also run when the view detaches, unregisters the handler and stops the timer.
 */
package com.nd.rtc.client.ui.views.widgets.statusbar

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ServerTimeUtil
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.model.Conference
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.StringUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class RoomStatusBarHolder(
    val roomContext: IRoomContext,
    val view: IView,
    private val recordingView: IRecordingView,
    val callback: ICallback
) : View.OnAttachStateChangeListener {
    /**
     * The holder does no text styling itself; formatDurationString gets started=true only when at
     * least one of hours, minutes or seconds is positive.
     */
    interface ICallback {
        fun formatDurationString(durationTime: String, started: Boolean): String

        fun formatConferenceId(conferenceId: String): String
    }

    interface IView {
        fun addOnAttachStateChangeListener(attachStateChangeListener: View.OnAttachStateChangeListener)

        fun setConferenceIdVisibility(visibility: Boolean)

        fun setConferenceDurationVisibility(visibility: Boolean)

        fun setConferenceId(formatConfId: String)

        fun setConferenceDuration(durationText: String)

        fun setLiveVisibility(visibility: Boolean)
    }

    /**
     * 录制类型视图接口定义
     */
    interface IRecordingView {
        fun setLocalRecordingVisibility(visibility: Boolean)

        fun setCloudRecordingVisibility(visibility: Boolean)
    }

    /**
     * Optional capability: speaking updates happen only when the IView instance passed in also
     * implements this interface.
     */
    interface ISpeakingView {
        fun setSpeaking(sSpeaking: String)
        fun setSpeakingVisibility(visibility: Boolean)
    }


    /**
     * Pending server-time refresh; while it is not disposed, checkAndUpdateServerTime starts no
     * second request.
     */
    private var updateDisposable: Disposable? = null
    /**
     * First holds the one-shot conference load, then is overwritten by the one-second interval
     * subscription, so dispose stops whichever is current.
     */
    private var durationTimerDisposable: Disposable? = null


    val rtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(
            roomId: String,
            uid: String,
            elapsed: Int
        ) {
            super.onJoinChannelSuccess(roomId, uid, elapsed)
            renderRecordingView()
            renderLivingView()
            startDurationTimer()
        }

        override fun onRecordStateChanged(state: Int, errorCode: Int) {
            super.onRecordStateChanged(state, errorCode)
            renderRecordingView()
        }

        override fun onCloudRecordingStateChanged(state: Int, errorCode: Int) {
            super.onCloudRecordingStateChanged(state, errorCode)
            renderRecordingView()
        }

        override fun onLiveStateChanged(state: Int, errorCode: Int) {
            super.onLiveStateChanged(state, errorCode)
            renderLivingView()
        }

        override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
            super.onAudioVolumeIndication(speakers)
            if (view is ISpeakingView) {
                // Each known speaker adds ", name", and substring(2) drops the leading separator:
                // speakers A and B give ", A, B", shown as "A, B". Unknown uids are skipped, and
                // if none are left the label is hidden.
                val sbSpeaking = StringBuilder()
                speakers.forEach {
                    val participant = ConferenceManager.getInstance().inConferenceService.getParticipantById(it.uid)
                    if (participant != null) {
                        sbSpeaking.append(", ")
                        sbSpeaking.append(participant.displayName)
                    }
                }
                if (sbSpeaking.isNotEmpty()) {
                    view.setSpeaking(roomContext.context.getString(R.string.ndrtc_classroom_whois_speaking, sbSpeaking.substring(2)))
                    view.setSpeakingVisibility(true)
                } else {
                    view.setSpeakingVisibility(false)
                }
            }
        }

        override fun onLeaveChannel() {
            super.onLeaveChannel()
            // Stops the ticking; the last duration text stays on screen unless the one-shot load
            // was still pending, in which case doOnDispose hides it.
            durationTimerDisposable?.dispose()
        }
    }


    init {
        if (ConferenceManager.getInstance().conferenceSettingsHelper.isConferenceIdEnable) {
            val currentConferenceId = StringUtils.formatConferenceNo(ConferenceManager.getInstance().inConferenceService.getCurrentConferenceId())
            view.setConferenceId(callback.formatConferenceId(currentConferenceId))
            view.setConferenceIdVisibility(true)
        } else {
            view.setConferenceIdVisibility(false)
        }
        renderRecordingView()
        renderLivingView()

        // When the room is already joined, no join event will arrive to start the timer, so it
        // starts here; otherwise 00:00 is prepared and then hidden.
        if (ConferenceActivityDelegate.getInstance().hasJoined()) {
            startDurationTimer()
        } else {
            updateDuration(0, 0, 0)
            view.setConferenceDurationVisibility(false)
        }
        // The listener and engine handler are registered after the initial render, so the first
        // paint does not depend on events.
        view.addOnAttachStateChangeListener(this)
        ConferenceManager.getInstance().inConferenceService.addHandler(rtcEngineEventHandler)
    }


    /**
     * 渲染录制信息
     */
    private fun renderRecordingView() {

        // When both local and cloud recording are on, only the cloud badge shows.
        if (!ConferenceManager.getInstance().inConferenceService.isChannelRecording
            && !ConferenceManager.getInstance().inConferenceService.isChannelCloudRecording) {
            recordingView.setCloudRecordingVisibility(false)
            recordingView.setLocalRecordingVisibility(false)
        } else {
            if (ConferenceManager.getInstance().inConferenceService.isChannelCloudRecording) {
                recordingView.setCloudRecordingVisibility(true)
                recordingView.setLocalRecordingVisibility(false)
            } else {
                recordingView.setCloudRecordingVisibility(false)
                recordingView.setLocalRecordingVisibility(true)
            }
        }
    }


    private fun renderLivingView() {
        // The live badge needs both the settings flag and the channel's live state.
        view.setLiveVisibility(ConferenceManager.getInstance().conferenceSettingsHelper.isShowLiveStatus &&
                ConferenceManager.getInstance().inConferenceService.isChannelInLiveCast)
    }


    private fun startDurationTimer() {
        // Cancels any earlier timer so that a repeated join does not stack two tickers.
        durationTimerDisposable?.dispose()
        // Needs a current conference id; the !! throws here, before any subscription, if there is
        // none.
        durationTimerDisposable = ConferenceStore(
            ConferenceManager.getInstance().inConferenceService.getCurrentConferenceId()!!
        )
            .bind()
            .take(1)
            .compose(ServiceApiSchedulersTransformer<Conference>())
            .doOnDispose {
                view.setConferenceDurationVisibility(false)
            }.subscribe({ it ->
                val beginTime = if ((it.duration == null || it.duration!! != 0) && it.cycle == 0) {
                    (it.beginTime ?: return@subscribe).time
                } else {
                    //会议时长为0或周期会议时，使用实时会议开始时间
                    ConferenceManager.getInstance().inConferenceService.getChannelCreateTime()
                }

                // Despite the name this holds milliseconds, as the tick adds 1000 and divides by
                // 3600000.
                var timeNowInSeconds = ServerTimeUtil.computeServerTime() - beginTime

                // Runs after each tick; on success it recomputes the offset from the new server
                // time, so the shown duration can jump to correct drift.
                fun checkAndUpdateServerTime() {
                    if (updateDisposable == null || updateDisposable!!.isDisposed) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        //距离上次成功更新服务器时间戳达到SERVER_TIME_UPDATE_INTERVAL毫秒,更新server time
                        if (elapsedRealtime - ServerTimeUtil.updateTime >= SERVER_TIME_UPDATE_INTERVAL) {
                            updateDisposable = ServiceManager.getServiceTime(true, false)
                                .compose(ServiceApiSchedulersTransformer<Long>())
                                .subscribe({
                                    Logger.info(TAG, "getServiceTime success:" + it)
                                    timeNowInSeconds = ServerTimeUtil.computeServerTime() - beginTime
                                },
                                    {
                                        Logger.warn(TAG, "getServiceTime fail:" + it.message, it)
                                    })
                        }
                    }
                }

                // The first tick comes after one second. The subscription is tied to the context's
                // lifecycle, which requires the context to be a LifecycleOwner, or the cast
                // throws.
                durationTimerDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                    .compose(AutoDisposeObservableTransformer((roomContext.context as LifecycleOwner)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        timeNowInSeconds += 1000
                        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as
                        // "01:02:05". A start 65,000 ms in the future gives 0, -1 and -5, shown as
                        // "01:05" with started=false.
                        val hours = timeNowInSeconds / 3600000
                        val minutes = (timeNowInSeconds % 3600000) / 60000
                        val seconds = (timeNowInSeconds % 60000) / 1000
                        updateDuration(hours, minutes, seconds)
                        checkAndUpdateServerTime()
                    })
            }, {
                Logger.error(TAG, "startDurationTimer failed " + it.message, it)
            })
    }


    fun updateDuration(hours: Long, minutes: Long, seconds: Long) {
        // Always makes the duration visible, so callers that want it hidden must hide it after
        // this call.
        view.setConferenceDurationVisibility(true)
        // Negative parts come from a begin time still in the future; abs shows them as a
        // countdown.
        val sb = if (hours >= 0 && minutes >= 0 && seconds >= 0) {
            if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        } else {
            if (abs(hours) > 0) {
                String.format("%02d:%02d:%02d", abs(hours), abs(minutes), abs(seconds))
            } else {
                String.format("%02d:%02d", abs(minutes), abs(seconds))
            }
        }
        view.setConferenceDuration(
            if (hours > 0 || minutes > 0 || seconds > 0) {
                callback.formatDurationString(sb, true)
            } else {
                callback.formatDurationString(sb, false)
            }
        )
    }


    /**
     * Called on detach; onViewAttachedToWindow does nothing, so a reattached view does not get its
     * handler or timer back.
     */
    fun dispose() {
        ConferenceManager.getInstance().inConferenceService.removeHandler(rtcEngineEventHandler)
        durationTimerDisposable?.dispose()
    }

    override fun onViewDetachedFromWindow(v: View) {
        dispose()
    }

    override fun onViewAttachedToWindow(v: View) {
    }


    companion object {
        const val TAG = "RoomStatusBarHolder"

        /**
         * Milliseconds, compared against the elapsedRealtime difference since
         * ServerTimeUtil.updateTime.
         */
        const val SERVER_TIME_UPDATE_INTERVAL = 1200000 // 20分钟
    }
}
