/*
 * Drives the landscape in-room status bar. It looks up the meeting id, signal, duration, live tag,
 * mode switch and speaking views under the given root view. It also implements the display and
 * speaking interfaces that it hands to a RoomStatusBarHolder. An engine event handler ties the bar
 * to the channel: joining shows or hides the mode switch and starts a round-trip-time poll every
 * two seconds, and leaving stops the poll. dispose must be called when the bar is dropped, because
 * it ends both holders and the poll and unregisters the handler.
 */
package com.nd.rtc.client.ui.views.widgets.statusbar

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ViewUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class LandStatusBarHolder(
        val roomContext: IRoomContext,
        val view: View,
        val callback: RoomStatusBarHolder.ICallback
) : RoomStatusBarHolder.IView, RoomStatusBarHolder.ISpeakingView {
    /**
     * 会议ID
     */
    var conferenceId: TextView? = null
    /**
     * Both signal views are visible only while the poll reports a positive round-trip time;
     * otherwise they are GONE.
     */
    var signal: View? = null
    var signalStrength: TextView? = null

    /**
     * 会议时长
     */
    var conferenceDuration: TextView? = null

    /**
     * 直播的标签
     */
    var livingTag: View? = null

    /**
     * 会议模式切换布局
     */
    var modeChangeContainer: View? = null

    /**
     * 会议模式文本
     */
    var modeText: TextView? = null

    /**
     * 说话的内容
     */
    var speaking: TextView? = null
    private val recordingStatusHolder: RecordingStatusHolder
    private val statusBar: RoomStatusBarHolder
    /**
     * Handle of the running poll. It is replaced each time monitorNetworkState starts, and it is
     * disposed on leaving the channel and in dispose.
     */
    private var monitorNetworkStateDisposable: Disposable? = null

    /**
     * Added to the in-conference service at the end of init and removed in dispose.
     */
    private val rtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(roomId, uid, elapsed)
            updateSwitchModeButtonState()
            // monitorNetworkState first disposes any earlier poll, so a repeated join leaves only
            // one poll running.
            monitorNetworkState()
        }

        override fun onLeaveChannel() {
            super.onLeaveChannel()
            // Disposing fires the doOnDispose hook below, which hides the signal views.
            monitorNetworkStateDisposable?.dispose()
        }

        /**
         * 当主持人变化的时候，调用该接口进行更新是否显示
         */
        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)
            updateSwitchModeButtonState()
        }
    }

    /**
     * The views are looked up before the two holders are built, so the nullable fields are already
     * set when those holders receive their references.
     */
    init {
        with(view) {
            conferenceId = findViewById(R.id.conference_id)
            signal = findViewById(R.id.signal)
            signalStrength = findViewById(R.id.signal_strength)
            conferenceDuration = findViewById(R.id.conference_duration)
            livingTag = findViewById(R.id.living)
            modeChangeContainer = findViewById(R.id.room_mode_entrance)
            modeText = findViewById(R.id.tvModeName)
            speaking = findViewById(R.id.speaking)
            modeChangeContainer?.apply {
                // This runs after modeChangeContainer is assigned, because it reads that field.
                updateSwitchModeButtonState()
                setOnClickListener(object : EasyClickListener(){
                    override fun onEasyClick(v: View?) {
                        roomContext.changeMode()
                    }
                })
            }
            modeText?.also {
                // The label names the mode the button would switch to: a room mode equal to
                // "class" selects the meeting-mode text, and any other value selects the
                // classroom-mode text.
                val modeDescResId = if (roomContext.getRoomMode() == "class") R.string.ndrtc_classroom_change_meeting_mode else R.string.ndrtc_classroom_change_classroom_mode
                val modeDesc = it.context.getString(modeDescResId)
                it.text = modeDesc
            }
            // If the channel was already joined when this holder was built, polling starts here
            // instead of waiting for onJoinChannelSuccess. Otherwise the signal views stay hidden
            // until a join.
            if(ConferenceActivityDelegate.getInstance().hasJoined()) {
                monitorNetworkState()
            } else {
                signalStrength?.visibility = View.GONE
                signal?.visibility = View.GONE
            }
            // Inside with(view), this is the root View, so RecordingStatusHolder receives the view
            // and not this holder.
            recordingStatusHolder = RecordingStatusHolder(this)

            statusBar = RoomStatusBarHolder(
                    roomContext,
                    this@LandStatusBarHolder,
                    recordingStatusHolder,
                    callback)
        }
        ConferenceManager.getInstance().inConferenceService.addHandler(rtcEngineEventHandler)
    }


    fun dispose() {
        statusBar.dispose()
        recordingStatusHolder.dispose()
        monitorNetworkStateDisposable?.dispose()
        ConferenceManager.getInstance().inConferenceService.removeHandler(rtcEngineEventHandler)
    }

    @SuppressLint("CheckResult")
    private fun monitorNetworkState() {
        monitorNetworkStateDisposable?.dispose()
        // With an initial delay of 0, the first reading is taken at once and then again every 2000
        // ms until disposed.
        monitorNetworkStateDisposable = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .doOnDispose {
                    signalStrength?.visibility = View.GONE
                    signal?.visibility = View.GONE
                }
                .map {
                    return@map ConferenceManager.getInstance().inConferenceService.currentRoundTripTime
                }
                .subscribeOn(SchedulersUtils.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // For example, 80 shows "80ms" in the live text colour, 151 or more shows
                    // yellow, exactly 150 keeps the normal colour, and 0 or less hides both views.
                    if (it > 0) {
                        signalStrength?.visibility = View.VISIBLE
                        signal?.visibility = View.VISIBLE
                        signalStrength?.text = "${it}ms"
                        signalStrength?.setTextColor(if (it > 150) {
                            Color.YELLOW
                        } else {
                            ContextCompat.getColor(roomContext.context, R.color.ndrtc_live_text)
                        })
                    } else {
                        signalStrength?.visibility = View.GONE
                        signal?.visibility = View.GONE
                    }
                }, {
                    // After an error the stream ends, so polling stays stopped until
                    // monitorNetworkState is called again.
                    Logger.error("LandStatusBarHolder", "monitorNetworkState failed ${it.message}", it)
                })
    }

    /**
     * 设置会议号文本
     */
    override fun setConferenceId(formatConfId: String) {
        // 高度与状态栏高度一致
        conferenceId?.apply {
            // The id text's height is matched to the system status bar height.
            height = ViewUtils.getStatusHeight(view.context)
        }
        conferenceId?.text = formatConfId
    }

    override fun setConferenceIdVisibility(visibility: Boolean) {
        conferenceId?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setConferenceDuration(durationText: String) {
        conferenceDuration?.apply {
            visibility = View.VISIBLE
            // When the meeting id is disabled, the duration is centred and its left and start
            // margins are zeroed. Nothing here restores them if the setting changes later.
            if (!ConferenceManager.getInstance().conferenceSettingsHelper.isConferenceIdEnable()){
                gravity = Gravity.CENTER
                // Only LinearLayout params are adjusted. Reassigning layoutParams makes the view
                // lay out again with the new margins.
                if (layoutParams is LinearLayout.LayoutParams){
                    val params = layoutParams as LinearLayout.LayoutParams
                    params.leftMargin = 0
                    params.marginStart = 0
                    layoutParams = params
                }
            }
            text = durationText
        }
    }

    override fun setConferenceDurationVisibility(visibility: Boolean) {
        conferenceDuration?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setLiveVisibility(visibility: Boolean) {
        livingTag?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun addOnAttachStateChangeListener(attachStateChangeListener: View.OnAttachStateChangeListener) {
        view.addOnAttachStateChangeListener(attachStateChangeListener)
    }

    /**
     * 设置是否需要显示当前的会议成员正在说话
     */
    override fun setSpeakingVisibility(visibility: Boolean) {
        speaking?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setSpeaking(sSpeaking: String) {
        speaking?.text = sSpeaking
    }

    /**
     * 更新切换会议模式的按钮显示状态
     */
    private fun updateSwitchModeButtonState() {
        // Visibility follows only the app's mode-switch setting. It is rechecked at init, on join
        // and on every host change.
        modeChangeContainer?.run {
            visibility = if (ConferenceManager.getInstance().conferenceSettingsHelper.isAppModeSwitch()) {
                View.VISIBLE
            }else {
                View.GONE
            }
        }
    }
}
