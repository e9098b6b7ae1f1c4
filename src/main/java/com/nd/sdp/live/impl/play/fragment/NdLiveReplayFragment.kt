/*
 * Plays back a recorded session: it reads a replay id, URL and feature flags from its arguments,
 * then picks an id-based or URL-based presenter depending on whether an id was supplied. User
 * actions on the SmartPlayController (play, pause, seek, speed, fullscreen) reach this fragment as
 * IWorker callbacks and are passed on to the presenter. The presenter's results are applied
 * through the contract's View methods, which switch the remind overlay, restart or complete the
 * controller and refresh the caption. A local broadcast receiver is registered in onCreate and
 * removed in onDestroy; it toggles the expand and speed buttons when the orientation changes.
 */
package com.nd.sdp.live.impl.play.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao
import com.torsavio.smartbaseutils.utils.RemindUtils
import com.nd.android.skin.log.Logger
import com.nd.sdp.live.R
import com.nd.sdp.live.core.base.utils.AppDebugUtils
import com.nd.sdp.live.core.play.entity.LivePlayMsg
import com.nd.sdp.live.core.play.entity.ReplayEntity
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast
import com.nd.sdp.live.core.play.presenter.ISmartLiveReplayContract
import com.nd.sdp.live.core.play.presenter.imp.NdLiveReplayIdPresenter
import com.nd.sdp.live.core.play.presenter.imp.NdLiveReplayUrlPresenter
import com.nd.sdp.live.core.rbac.RbacFactory
import com.nd.sdp.live.impl.play.anim.BaseAnimation
import com.nd.sdp.live.impl.play.anim.BottomPushAnimation
import com.nd.sdp.live.impl.play.widget.SmartPlayController
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseReplayRemindLayout
import com.nd.sdp.live.impl.play.widget.remindview.Style
import com.nd.sdp.live.impl.play.widget.speed.LiveReplaySpeedSheetDialogFragment
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.commons.util.language.StringUtils
import com.velsavan.android.monet.core.LoadException
import com.velsavan.android.monet.core.LoadListener
import com.velsavan.android.monet.core.LoadResult
import com.velsavan.android.monet.core.transformation.ScaleType
import com.velsavan.android.monet.wrapper.Monet

import java.util.UUID

import nd.sdp.android.im.sdk.im.message.ISDPMessage

import rx.Observable

/**
 * 回播
 *
 */
class NdLiveReplayFragment : BaseSmartPlayerFragment(), ISmartLiveReplayContract.View, SmartPlayController.IWorker, View.OnClickListener, LiveReplaySpeedSheetDialogFragment.OnReplaySpeedCheck {

    /**
     * These keys are shared by newInstance and onCreate, so a renamed key must change in both
     * places or the values fall back to their defaults.
     */
    companion object {
        const val TAG = "NdReplayFragment"
        const val BUNDLE_KEY_REPLAY_ID = "BUNDLE_KEY_REPLAY_ID"
        const val BUNDLE_KEY_PLAY_URL = "BUNDLE_KEY_PLAY_URL"
        const val BUNDLE_KEY_FULLSCREEN_SUPPORT = "BUNDLE_KEY_FULLSCREEN_SUPPORT"
        const val BUNDLE_SPEED_SWITCH_SUPPORT = "BUNDLE_SPEED_SWITCH_SUPPORT"

        /**
         * The replay id is stored only when it is non-empty. For example, newInstance(null, url,
         * true, false) leaves the id key out, so onCreate reads "" and onViewCreated then chooses
         * the URL presenter.
         */
        @JvmStatic
        fun newInstance(replayID: String?, replayUrl: String, fullScreenSupport: Boolean, switchSpeedSupport: Boolean): NdLiveReplayFragment {
            val fragment = NdLiveReplayFragment()
            val bundle = Bundle()
            if (!TextUtils.isEmpty(replayID))
                bundle.putString(BUNDLE_KEY_REPLAY_ID, replayID)
            bundle.putString(BUNDLE_KEY_PLAY_URL, replayUrl)
            bundle.putBoolean(BUNDLE_KEY_FULLSCREEN_SUPPORT, fullScreenSupport)
            bundle.putBoolean(BUNDLE_SPEED_SWITCH_SUPPORT, switchSpeedSupport)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in onViewCreated. Most callbacks dereference it with !!, so they depend on the view
     * having been created first.
     */
    private var presenter: ISmartLiveReplayContract.Presenter? = null

    /**
     * An empty replayID selects URL mode. In that mode it is later replaced with a random UUID.
     */
    private var replayID = ""
    private var playUrl = ""

    private var flPlayerContainer: FrameLayout? = null
    private var ivLiveBanner: ImageView? = null
    private var videoController: SmartPlayController? = null

    private var tvCaption: TextView? = null
    private var userRemindLayout: EnterpriseReplayRemindLayout? = null

    /**
     * These stay true when the arguments or the keys are missing.
     */
    private var fullScreenSupport = true
    private var switchSpeedSupport = true

    override fun getLayoutResource(): Int {
        return R.layout.live_fragment_nd_live_replayer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments are read here, before onViewCreated, so the flags are already set when the
        // controller is configured.
        val arguments = arguments
        if (arguments != null) {
            replayID = arguments.getString(BUNDLE_KEY_REPLAY_ID, "")
            playUrl = arguments.getString(BUNDLE_KEY_PLAY_URL, "")
            fullScreenSupport = arguments.getBoolean(BUNDLE_KEY_FULLSCREEN_SUPPORT, true)
            switchSpeedSupport = arguments.getBoolean(BUNDLE_SPEED_SWITCH_SUPPORT, true)
        } else {
            Logger.i(TAG, "arguments is null")
        }

        // The receiver is registered on the application context's LocalBroadcastManager. onDestroy
        // unregisters it through the same manager, so its lifetime runs from onCreate to
        // onDestroy.
        context?.let {
            val applicationContext = it.applicationContext
            if (applicationContext != null) {
                val intentFilter = IntentFilter()
                intentFilter.addAction("ele_app_live_orientation_changed_notify_event")
                LocalBroadcastManager.getInstance(applicationContext).registerReceiver(mEventReceiver, intentFilter)
            }
        }
    }

    /**
     * The orientation extra arrives as a string. "1" shows expand according to fullScreenSupport
     * and hides speed. "2" hides expand and shows speed according to switchSpeedSupport. A missing
     * extra or any other value changes nothing.
     */
    private val mEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val orientation: String? = it.getStringExtra("orientation")
                Logger.i(TAG, "onReceive event orientation:$orientation")
                orientation?.let { orientation ->
                    when (orientation) {
                        "1" -> {
                            videoController!!.enableVpcExpands(fullScreenSupport)
                            videoController!!.enableVpcSpeed(false)
                        }
                        "2" -> {
                            videoController!!.enableVpcExpands(false)
                            videoController!!.enableVpcSpeed(switchSpeedSupport)
                        }

                        else -> { }
                    }
                }
            }
        }
    }

    /**
     * The speed sheet opens only while the last remindUser style was NONE, as tracked by
     * isPalyingStyle.
     */
    override fun onVideoSpeedChangeByController() {
        if (isPalyingStyle) {
            popupSwitchSpeed()
        }
    }

    /**
     * Keeps the sheet that is currently shown, so that opening a new one dismisses the old one
     * first.
     */
    private var liveReplaySpeedDialogFragment: DialogFragment? = null
    /**
     * Passed to the sheet so it can mark the current choice. It changes only in switchSpeed.
     */
    private var replaySpeed = 1.0f
    private var tvReplaySpeed: TextView? = null

    override fun popupSwitchSpeed() {
        super.popupSwitchSpeed()
        // Any exception from dismissing the old sheet is printed and ignored, so the new sheet can
        // still be shown.
        try {
            liveReplaySpeedDialogFragment?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The sheet is built with an empty ReplayEntity. It is shown only while the fragment has
        // an activity, but it is remembered either way.
        val dialogFragment = LiveReplaySpeedSheetDialogFragment.newInstance(ReplayEntity(), replaySpeed)
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            dialogFragment.setSwitchCallback(this)
            dialogFragment.show(fragmentActivity.supportFragmentManager, dialogFragment.tag)
        }
        liveReplaySpeedDialogFragment = dialogFragment
    }

    /**
     * The speed sheet reaches this method through onSwitchReplaySpeed. The presenter is updated
     * first, then the label and the stored speed, so the next sheet opens with the new value.
     */
    override fun switchSpeed(speed: Float): Boolean {
        presenter!!.setPlaySpeed(speed)
        tvReplaySpeed!!.text = LiveReplaySpeedSheetDialogFragment.SpeedFloat2String(speed)
        replaySpeed = speed
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // act comes from the base class and is filled from the activity if unset. Both presenters
        // and the toasts use it.
        if (act == null) {
            act = activity
        }

        flPlayerContainer = view.findViewById<View>(R.id.fl_container) as FrameLayout
        ivLiveBanner = view.findViewById<View>(R.id.iv_live_banner) as ImageView
        videoController = view.findViewById<View>(R.id.spc_video_controller) as SmartPlayController
        tvCaption = view.findViewById<TextView>(R.id.tv_caption)
        // Registering this fragment as the controller's IWorker is what routes its buttons to the
        // onVideo...ByController methods below.
        videoController!!.setIWorker(this)
        videoController!!.enableVpcExpands(fullScreenSupport)

        if (ivLiveBanner != null) {
            // The banner is loaded from playUrl with a default error drawable and centre-crop
            // scaling. The listener callbacks do nothing.
            Monet.with(ivLiveBanner!!.getContext()).load(if (StringUtils.isEmpty(playUrl)) "" else playUrl).listener(object : LoadListener {
                override fun onFinish(loadResult: LoadResult) {

                }

                override fun onException(e: LoadException) {

                }

                override fun onProgress(loaded: Long, total: Long) {
                }
            }).error(R.drawable.live_host_picture_default).scaleType(ScaleType.CenterCrop).into(ivLiveBanner!!)
        }

        userRemindLayout = view.findViewById<View>(R.id.url_remind) as EnterpriseReplayRemindLayout

        // The overlay's reload button goes through doReload, which checks the network first.
        userRemindLayout!!.initReLoadClickInterface(object : EnterpriseReplayRemindLayout.ReLoadClickInterface {
            override fun relaod() {
                doReload()
            }
        })

        // A touch on the overlay toggles the controller with animation. Returning false leaves the
        // event unconsumed.
        userRemindLayout!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (videoController != null) {
                    if (videoController!!.visibility == View.VISIBLE) {
                        setPlayControllerVisible(View.GONE)
                    } else {
                        setPlayControllerVisible(View.VISIBLE)

                    }
                }
                return false
            }
        })

        // The speed label lives inside the controller and is rewritten by switchSpeed.
        tvReplaySpeed = videoController!!.findViewById<View>(R.id.vpc_speed) as TextView

        videoController!!.enableVpcPopChat(false)

        // With no id, a random UUID is used both as the tag suffix and as the request key. With id
        // "abc", the tag is "LiveReplay_abc" and the id presenter also receives "abc".
        if (TextUtils.isEmpty(replayID)) {
            replayID = UUID.randomUUID().toString()
            presenter = NdLiveReplayUrlPresenter(act, "LiveReplay_" + replayID, playUrl, this)
        } else {
            presenter = NdLiveReplayIdPresenter(act, "LiveReplay_" + replayID, playUrl, replayID, this)
        }

        presenter?.requestReplayData(replayID)
    }

    /**
     * When offline, this shows a toast and the NO_NETWORK overlay, and the presenter is not
     * touched. When online, it shows LOADING and then asks the presenter to reload.
     */
    private fun doReload() {
        if (!presenter!!.hasNet()) {
            RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line)
            userRemindLayout!!.switchRemind(Style.NO_NETWORK)
            return
        }
        userRemindLayout!!.switchRemind(Style.LOADING)
        presenter!!.reload()
    }

    /**
     * Unlike doReload, this clears the overlay without a network check and restarts the controller
     * with duration 0.
     */
    override fun reload() {
        userRemindLayout!!.switchRemind(Style.NONE)
        presenter!!.reload()
        if (videoController != null) {
            videoController!!.start(0)
        }
    }

    /**
     * This override and the ones that follow up to onLivePrepared return false or null, or do
     * nothing. Replay has no danmu, broadcast data, child pages, segment button or chat.
     */
    override fun hasDanmuAbility(): Boolean {
        return false
    }

    override fun getVideoLiveBroadcast(): VideoLiveBroadcast? {
        return null
    }

    override fun getChildPagerObservable(): Observable<List<BaseSmartPlayerFragment.InnerPage>>? {
        return null
    }

    override fun isShowSegmentBtnObservable(): Observable<Boolean>? {
        return null
    }

    override fun changeDisplayData(item: Any) {

    }

    override fun callMainForceExit() {
    }

    override fun getLivePlayMsg(): LivePlayMsg? {
        return null
    }

    override fun onChatSwitch() {

    }

    override fun resumePlay() {

    }

    override fun stopPlay() {

    }

    override fun onClick(v: View) {

    }

    override fun onLivePrepared() {

    }

    /**
     * Logs an analytics event, then passes the controller's progress value to the presenter
     * unchanged.
     */
    override fun onVideoProgressChangeByController(progress: Int) {
        VLCEventDao.onEvent("vlc_replay_watch", "\u5207\u6362\u8fdb\u5ea6")
        presenter!!.seekTo(progress)
    }

    override fun onVideoProgressControllerTouch() {

    }

    override fun onVideoPlayByController() {
        presenter!!.play()
    }

    /**
     * Resume clears the overlay. Through remindUser, this sets isPalyingStyle to true, which
     * re-enables the speed sheet.
     */
    override fun onVideoResumeByController() {
        presenter!!.resume()
        remindUser(Style.NONE)
    }

    /**
     * Showing the PAUSE overlay sets isPalyingStyle to false, so the speed sheet stays closed
     * while paused.
     */
    override fun onVideoPauseByController() {
        VLCEventDao.onEvent("vlc_replay_watch", "\u6682\u505c")
        presenter!!.pause()
        remindUser(Style.PAUSE)
    }

    /**
     * Fullscreen is left to the host, which gets an app event with empty params. No local layout
     * changes here.
     */
    override fun onVideoSizeChangeByController() {
        VLCEventDao.onEvent("vlc_replay_watch", "\u5207\u6362\u5168\u5c4f\u89c2\u770b")
        val apf = AppFactory.instance()
        val params = MapScriptable<String, String>()
        apf.iApfEvent.triggerEvent(context, "ele_app_live_full_screen_event", params)

    }

    override fun remindCustomMessage(message: ISDPMessage) {

    }

    override fun send2Social() {

    }

    /**
     * The controller reads position and duration from the presenter through these two getters.
     */
    override fun getCurrentPositionForController(): Int {
        return presenter!!.currentPosition
    }

    override fun getDuringForController(): Int {
        return presenter!!.displayDuring
    }

    /**
     * Returns false once the fragment is detached, which tells callers to leave the views alone.
     */
    override fun canOperateView(): Boolean {
        return !isDetached
    }

    override fun getPlayerContainerViewGroup(): ViewGroup {
        return flPlayerContainer!!
    }


    /**
     * Set only by remindUser. It is true exactly when the last style applied was NONE.
     */
    private var isPalyingStyle: Boolean = false

    /**
     * The overlay switches first. SWITCH_VIDEO then resets the controller and FINISH completes it.
     * For example, remindUser(Style.PAUSE) shows the pause overlay, leaves the controller alone
     * and sets the flag to false.
     */
    override fun remindUser(style: Style) {
        AppDebugUtils.logd(javaClass.simpleName, "remindUser")
        if (userRemindLayout != null) {
            userRemindLayout!!.switchRemind(style)
        }
        when (style) {
            Style.SWITCH_VIDEO -> videoController!!.reset()
            Style.FINISH -> videoController!!.complete()
            else -> {
            }
        }
        isPalyingStyle = style == Style.NONE
    }

    override fun getCurrentRemindStyle(): Style {
        return userRemindLayout!!.currentPlayState
    }

    /**
     * The name and gid are ignored; only presenter.start is called.
     */
    override fun startReplay(replayName: String, gid: String) {
        presenter!!.start()
    }

    override fun setBannerVisibility(visibility: Int) {
        if (ivLiveBanner != null) {
            ivLiveBanner!!.visibility = visibility
        }
    }

    /**
     * Offline status reports an error built from three resources, in the form "<in-watch text
     * formatted with replay tab text>:<offline text>", and shows a toast. The mobile branch and
     * every other status change nothing.
     */
    override fun onNetChange(status: ConnectivityStatus) {
        if (userRemindLayout == null) {
            return
        }
        if (ConnectivityStatus.OFFLINE == status) {
            val netNoticeStr = resources.getString(R.string.live_remind_net_is_off_line)
            val replayStr = resources.getString(R.string.live_list_tab_replay)
            val fmtStr = resources.getString(R.string.live_list_in_watch)
            VLCEventDao.reportError(String.format("%s:%s", String.format(fmtStr, replayStr), netNoticeStr))
            RemindUtils.instance.showMessage(act.applicationContext, R.string.live_remind_net_is_off_line)
        } else if (ConnectivityStatus.MOBILE_CONNECTED == status) {

        }
    }

    /**
     * Returns the RbacFactory flag as it is.
     */
    override fun hasShareAbility(): Boolean {
        return RbacFactory.CLOSE_SHARE_LIVE
    }

    /**
     * Only the duration reaches the controller; currentPosition is logged and not otherwise used.
     */
    override fun synchronizeVideoInfo(duration: Int, currentPosition: Int) {
        AppDebugUtils.logd(javaClass.simpleName, "duration : $duration , currentPosition=$currentPosition")
        videoController!!.start(duration)
    }

    override fun toast(res: String) {
        RemindUtils.instance.showMessage(act, res)
    }

    /**
     * Download is offered only when the app factory reports the cache-center page URL as
     * available.
     */
    override fun hasDownloadAbility(): Boolean {
        val apf = AppFactory.instance()
        return apf.iApfPage.urlAvailable("cmp://com.nd.sdp.component.interactlive/replay_cache_center")
    }

    override fun replayLoadComplete(entity: ReplayEntity) {

    }

    override fun addReplayMessage(startTime: Int, entity: ReplayMessageEntity) {

    }

    override fun getPlayController(): SmartPlayController {
        return videoController!!
    }

    /**
     * Playback is paused on detach. The presenter is destroyed only later, in onDestroy.
     */
    override fun onDetach() {
        super.onDetach()
        presenter?.pause()
    }

    /**
     * The base class runs first, then the animation for VISIBLE or GONE. INVISIBLE gets no
     * animation, but the visibility is still set at the end.
     */
    override fun setPlayControllerVisible(visible: Int) {
        super.setPlayControllerVisible(visible)
        when (visible) {
            View.VISIBLE -> {
                startVideoControllerAnim(true)
            }

            View.GONE -> {
                startVideoControllerAnim(false)
            }
        }
        videoController!!.visibility = visible
    }

    /**
     * When the controller is visible, the ALIGN_PARENT_BOTTOM rule is cleared by zeroing its slot.
     * When it is hidden, the rule is added so the caption sits at the bottom. Reassigning
     * layoutParams applies the change.
     */
    private fun upCaption(controllerVisible: Boolean) {
        var lp: RelativeLayout.LayoutParams = tvCaption!!.layoutParams as RelativeLayout.LayoutParams
        if (controllerVisible) {
            if (lp.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
                lp.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
            }
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        tvCaption!!.layoutParams = lp
    }

    /**
     * The receiver is unregistered before super.onDestroy, and the presenter is destroyed after
     * it.
     */
    override fun onDestroy() {
        context?.let {
            val applicationContext = it.applicationContext
            if (applicationContext != null) {
                LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(mEventReceiver)
            }
        }
        super.onDestroy()
        presenter?.destroy()
    }

    private var videoControllerAnim: BaseAnimation? = null

    /**
     * The push animation is created once and reused. It blocks touches on the controller while it
     * runs. Each show or hide also sends a process-status event and moves the caption.
     */
    private fun startVideoControllerAnim(bShow: Boolean) {
        if (videoControllerAnim == null) {
            videoControllerAnim = BottomPushAnimation(videoController, object : BaseAnimation.IAnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    videoController!!.enableTouch(false)
                }

                override fun onAnimationEnd(animation: Animation) {
                    videoController!!.enableTouch(true)
                }

                override fun breakWhenHide(): Boolean {
                    return false
                }

                override fun onAutoHideFinish() {

                }
            })
        }
        if (bShow) {
            triggerPlayEvent("show")
            videoControllerAnim!!.show()
            upCaption(true)
        } else {
            triggerPlayEvent("hide")
            videoControllerAnim!!.hide()
            upCaption(false)
        }
    }

    /**
     * The event carries the type "nd_replay", the show or hide operation, and the current URL and
     * id. In URL mode, that id is the generated UUID.
     */
    private fun triggerPlayEvent(operate: String) {
        val map = MapScriptable<String, String>()
        map.put("type", "nd_replay")
        map.put("operate", operate)
        map.put("url", playUrl)
        map.put("id", replayID)
        val apf = AppFactory.instance()
        apf.getIApfEvent().triggerEvent(context, "app_live_process_status", map)
    }

    /**
     * An empty caption hides the view with INVISIBLE, which keeps its space in the layout.
     * Otherwise the text is shown.
     */
    override fun updateCaption() {
        if (tvCaption != null) {
            val caption = presenter!!.getCaption()
            tvCaption!!.setText(caption)
            tvCaption!!.visibility = if (TextUtils.isEmpty(caption)) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * The speed sheet's callback forwards to switchSpeed and returns its result.
     */
    override fun onSwitchReplaySpeed(replaySpeed: Float): Boolean {
        return switchSpeed(replaySpeed)
    }
}
