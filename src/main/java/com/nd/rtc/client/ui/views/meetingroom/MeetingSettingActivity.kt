/*
 * Settings screen for an ongoing conference, with a voice stimulation switch, a lock switch that
 * only the host sees, and a feedback area. onCreate stops early when the conference manager is not
 * initialized. Otherwise it registers an engine event handler, which onDestroy removes. When the
 * host changes for the local user, initView runs again to show or hide the lock row, and channel
 * lock events push the new state into the lock switch. Both switches lead to onCheckedChanged,
 * which calls the in-conference service and shows a toast.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.BaseActivity
import com.nd.rtc.client.ui.views.widgets.ClickableSwitchCompat
import com.nd.rtc.client.ui.views.widgets.FeedbackWidget
import com.nd.rtc.logger.Logger

open class MeetingSettingActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    /**
     * Registered in onCreate and removed in onDestroy, so the screen follows host and lock changes
     * made elsewhere.
     */
    var mEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {

        override fun onHostChanged(uid: String, isHost: Boolean) {
            super.onHostChanged(uid, isHost)
            // Only a host change for the local user can change whether the lock row should be
            // shown.
            if (uid == ConferenceManager.getInstance().inConferenceService.currentUid) {
                initView()
            }
        }

        override fun onChannelLocked(isLocked: Boolean) {
            super.onChannelLocked(isLocked)
            // In this class the lock switch's checked value is set only here and in onCreate.
            findViewById<ClickableSwitchCompat>(R.id.switch_lock_meeting).setChecked(isLocked)
        }
    }

    /**
     * targetActivityClass picks this subclass when the manager reports isStartAlone; it adds no
     * behavior of its own.
     */
    class MeetingSettingRemoteActivity : MeetingSettingActivity()

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    this.targetActivityClass
                )
            )
        }

        val targetActivityClass: Class<out Activity?>
            get() = if (ConferenceManager.getInstance().isStartAlone) {
                MeetingSettingRemoteActivity::class.java
            } else {
                MeetingSettingActivity::class.java
            }

        fun hasLockConference(): Boolean {
            val participant = ConferenceManager.getInstance().inConferenceService.currentParticipant
            // A missing current participant counts as not host, so the lock row stays hidden.
            return participant != null && participant.isHost
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns right after finish, so on this path no layout is set and no handler is
        // registered.
        if (!ConferenceManager.getInstance().checkInitialized(this)) {
            Logger.error("MeetingSettingActivity", "not initialize, finish activity")
            finish()
            return
        }
        // From API 23, the light status bar flag gives dark icons over the white bar color;
        // assigning the flag replaces any other visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.ndrtc_text_white)
        }
        setContentView(R.layout.ndrtc_activity_meeting_setting)
        ConferenceManager.getInstance().inConferenceService.addHandler(mEventHandler)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                finish()
            }
        })

        // 语音激励开关
        findViewById<SwitchCompat>(R.id.switch_voice_stimulation).setChecked(
            ConferenceManager.getInstance().inConferenceService.isVoiceStimulation
        )
        findViewById<SwitchCompat>(R.id.switch_voice_stimulation).setOnCheckedChangeListener(this)

        // 会议锁定开关
        findViewById<ClickableSwitchCompat>(R.id.switch_lock_meeting).setChecked(
            ConferenceManager.getInstance().inConferenceService.isConferenceLocked
        )
        // Tapping the lock switch sends the opposite of its current checked state through
        // onCheckedChanged; for example, an unlocked switch requests lockConference(true).
        findViewById<ClickableSwitchCompat>(R.id.switch_lock_meeting).setOnClickListener(object :
            EasyClickListener() {
            override fun onEasyClick(v: View?) {
                onCheckedChanged(
                    findViewById(R.id.switch_lock_meeting),
                    !findViewById<ClickableSwitchCompat>(R.id.switch_lock_meeting).isChecked()
                )
            }
        })
        FeedbackWidget(findViewById<View>(R.id.rl_feedback) as ViewGroup, null,
            ConferenceManager.getInstance().inConferenceService.currentConferenceId)
        // Runs after the handler is registered, so the lock row matches the host state when the
        // screen opens.
        initView()
    }

    private fun initView() {
        findViewById<FrameLayout>(R.id.rl_lock_conference).setVisibility(if (hasLockConference()) View.VISIBLE else View.GONE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips removing the handler when the conference manager is no longer initialized.
        if (!ConferenceManager.getInstance().isInitialized) return
        ConferenceManager.getInstance().inConferenceService.removeHandler(mEventHandler)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            // lockConference returning anything but 0 counts as failure; the only response is a
            // failure toast.
            R.id.switch_lock_meeting ->
                if (ConferenceManager.getInstance().inConferenceService.lockConference(isChecked) != 0) {
                    ToastUtils.failed()
                }
            R.id.switch_voice_stimulation -> {
                Logger.info("MeetingSettingActivity", "setVoiceStimulation $isChecked")
                // Voice stimulation is applied at once and confirmed with an open or close toast.
                ConferenceManager.getInstance().inConferenceService.setVoiceStimulation(isChecked, true)
                if (isChecked) {
                    ToastUtils.toast(R.string.ndrtc_open_voice_stimulation)
                } else {
                    ToastUtils.toast(R.string.ndrtc_close_voice_stimulation)
                }
            }
        }
    }
}
