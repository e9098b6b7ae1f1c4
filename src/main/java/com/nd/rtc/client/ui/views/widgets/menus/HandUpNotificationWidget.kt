/*
 * Shows a host-only popup that announces raised hands and offers actions on them. RTC callbacks
 * for hand up, hand down, user offline and host change update two UID caches and push a tick into
 * a subject. The subject is debounced by 300 ms and, on the main thread, rebuilds the popup and
 * shows or hides it. init must run first, because it wires the buttons, registers the handler and
 * subscribes. dispose undoes that and completes the subject, and configuration changes also push a
 * tick so the popup is redrawn.
 */
package com.nd.rtc.client.ui.views.widgets.menus

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IOnActivityConfigurationChanged
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow
import com.nd.rtc.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class HandUpNotificationWidget(val context: IContext, val menuView: IMenuView) : IOnActivityConfigurationChanged {

    /**
     * 提供举手弹窗的锚点位置，并可打开参会者列表
     */
    interface IMenuView {
        val anchorViewAndPosition: AnchorViewAndPosition
        fun  openParticipantListView(view: View?)
        fun  isParticipantListVisible():Boolean
    }

    /**
     * When view is null the popup is placed by screen coordinates through showInScreen; otherwise
     * it is placed relative to view.
     */
    data class AnchorViewAndPosition(val view: View?, val vertical: Int, val horizontal: Int, val x: Int, val y: Int)

    private var vTipsView: View? = null
    private var tvHandUpName: TextView? = null
    private var vStageView: View? = null
    private var vLookView: View? = null

    /**
     * Built lazily on first access. The width is the smallest of the screen width (a third of it
     * on tablets), the screen height and 720 dp, minus 32 dp. For example, a 1080×2340 px phone
     * where 720 dp and 32 dp convert to 2160 and 96 px gets min(1080, 2340, 2160) − 96 = 984 px.
     */
    private val hostPopupWindow: SmartCustomPopupWindow by lazy {
        val screenWidth = (context as Context).let {
            if (ScreenUtils.isTablet(it)) {
                // pad上宽度为屏幕宽度的1/3
                ScreenUtils.getScreenWidth(it) / 3
            } else {
                ScreenUtils.getScreenWidth(it)
            }
        }
        SmartCustomPopupWindow.Builder(context as Activity)
            .setContentView(R.layout.ndrtc_menu_hand_up_tips_host)
            .setWindowSize(
                minOf(
                    screenWidth,
                    ScreenUtils.getScreenHeight(context as Context),
                    DpPxUtils.dp2Px(context as Context, 720)
                ) - DpPxUtils.dp2Px(context as Context, 32),
                DpPxUtils.dp2Px(context as Context, 55)
            )
            .build()
    }

    /**
     * Assigned in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var hostTipsView: View
    private var handUpDownDisposable: Disposable? = null
    /**
     * The emitted values carry no meaning; each onNext only requests a refresh of the popup.
     */
    private var publishSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * 举手人员UID缓存，最新举手的排在最前
     */
    private var handUpUidCache: MutableList<String> = mutableListOf()

    /**
     * 新举手事件的缓存，用于cache多个新举手的提示
     */
    private val newHandUpCache: MutableSet<String> by lazy { mutableSetOf<String>() }

    /**
     * 初始化弹窗视图并监听举手事件
     */
    fun init() {
        // 主持人的举手列表
        hostTipsView = hostPopupWindow.contentView

        // 全体下麦
        hostTipsView.findViewById<View>(R.id.hand_down)
            ?.setOnClickListener(object: EasyClickListener(){
                // Entries leave handUpUidCache through onHandDown, onUserOffline or onHostChanged,
                // not here.
                override fun onEasyClick(v: View?) {
                    hostPopupWindow.dismiss()
                    Logger.event(UIEvent.createHostAllHandDownEvent())
                    handUpUidCache.forEach {
                        inConferenceService().handDown(it)
                    }
                }
            })

        // 上麦
        vStageView = hostTipsView.findViewById<View>(R.id.on_stage)
            ?.apply {
                setOnClickListener(object: EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        // 放下最新举手者的手，让其上台并开启音频
                        handUpUidCache.firstOrNull()?.let {
                            // Acts on the first UID, which is the most recent hand because
                            // onHandUp inserts at index 0. A null participant also counts as off
                            // stage, so stage is called for it too.
                            inConferenceService().handDown(it)
                            // 未在台上则上台
                            val p = inConferenceService().getParticipantById(it)
                            if (p?.onStage != true) {
                                inConferenceService().stage(it, true)
                            }
                            inConferenceService().inConferenceAudioController.setRemoteAudioEnabled(it, true)
                        }
                        hostPopupWindow.dismiss()
                    }
                })
            }
        // 查看
        vLookView = hostTipsView.findViewById<View>(R.id.look)
            ?.apply {
                setOnClickListener(object : EasyClickListener(){
                    override fun onEasyClick(v: View?) {
                        hostPopupWindow.dismiss()
                        menuView.openParticipantListView(v)
                    }
                })
            }

        vTipsView = hostTipsView.findViewById(R.id.tips)

        tvHandUpName = hostTipsView.findViewById(R.id.text)

        // The handler is added before the subscription below. A tick emitted in between is dropped
        // by the PublishSubject, although the caches still record the hand.
        inConferenceService().addHandler(rtcEngineEventHandler)

        context.subscribeActivityConfigurationChanged(this)

        // subscribe
        handUpDownDisposable = publishSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .compose(AutoDisposeObservableTransformer(context as LifecycleOwner))
                .doOnDispose { handUpDownDisposable = null }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                showHandUpPopupWindow()
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // If the popup is showing, the resulting refresh dismisses it and re-shows it in the new
        // layout; otherwise nothing appears unless a new hand is pending.
        publishSubject.onNext(0)
    }

    /**
     * 释放相关的资源
     */
    fun dispose() {
        context.unSubscribeActivityConfigurationChanged(this)
        inConferenceService().removeHandler(rtcEngineEventHandler)
        handUpDownDisposable?.dispose()
        hostPopupWindow.dismiss()
        // After onComplete, any later onNext from a late callback is ignored.
        publishSubject.onComplete()
    }

    private fun showHandUpPopupWindow() {
        // newHandUpCache is left intact, so a later tick outside picture-in-picture can still show
        // the pending hands.
        if (context.isInPicInPicMode()) {
            Logger.info("HandUpNotificationWidget", "showHandUpPopupWindow isInPicInPicMode skip")
            return
        }
        // A showing popup is always rebuilt, even with no new hands, so removals are reflected. A
        // hidden popup is only opened when a new hand is pending.
        if (hostPopupWindow.isShowing()) {
            hostPopupWindow.dismiss()
        } else if (newHandUpCache.isEmpty()) {
            Logger.info("HandUpNotificationWidget", "showHandUpPopupWindow newHandUpCache is empty skip")
            return
        }

        Logger.info("HandUpNotificationWidget", "showHandUpPopupWindow")
        var onStage = false
        val s = StringBuilder()
        var handUpCount = 0
        // UIDs whose participant is missing or no longer has a raised hand are skipped. The
        // onStage flag ends up true when at least one raised hand belongs to someone off stage.
        handUpUidCache.forEach {
            inConferenceService().getParticipantById(it)?.let { p ->
                if (!p.isHandUp) {
                    return@forEach
                }
                s.append(p.displayName)
                s.append(", ")
                if (!p.onStage) {
                    onStage = true
                }
                handUpCount ++
            }
        }
        // One raised hand shows only the stage button. Two raised hands, with the channel not on
        // stage and one of them off stage, show the look button and the tips.
        if (handUpCount != 0) {
            if (handUpCount == 1) {
                vStageView?.visibility = View.VISIBLE
                vLookView?.visibility = View.GONE
                vTipsView?.visibility = View.GONE
            } else {
                vStageView?.visibility = View.GONE
                vLookView?.visibility = View.VISIBLE
                vTipsView?.visibility = if (!inConferenceService().isChannelOnStage() && onStage) View.VISIBLE else View.GONE
            }
            // handUpCount > 0 means at least one ", " was appended, so cutting the last two
            // characters removes only that trailing separator.
            tvHandUpName?.text = context.context.getString(
                R.string.ndrtc_participant_hand_up,
                s.substring(0, s.length - 2)
            )
            menuView.anchorViewAndPosition.let {
                if (it.view == null) {
                    hostPopupWindow.showInScreen(it.vertical, it.horizontal, it.x, it.y)
                } else {
                    hostPopupWindow.showAtAnchorView(it.view, it.vertical, it.horizontal, it.x, it.y)
                }
            }
            // Later ticks while the popup is hidden are skipped until another hand is raised.
            newHandUpCache.clear()
        } else {
            // No raised hands remain in the cache, so the popup is hidden.
            hostPopupWindow.dismiss()
        }

    }

    private val rtcEngineEventHandler = object : RtcEngineEventHandler() {
        /**
         * 当前用户不再是主持人时，关闭弹窗并清空缓存
         */
        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)
            // Only reacts when the current user loses host status; host changes for other users
            // are ignored.
            if (inConferenceService().currentUid == uid && !host) {
                hostPopupWindow.dismiss()
                handUpUidCache.clear()
                newHandUpCache.clear()
            }
        }

        override fun onHandUp(uid: String, history: Boolean) {
            super.onHandUp(uid, history)
            val participant = inConferenceService().getCurrentParticipant()
            participant ?: return
            if (participant.isHost) {
                // A repeated hand-up keeps its old position in the list. It is still added to
                // newHandUpCache, so the popup reappears. The history flag is not consulted.
                if (!handUpUidCache.contains(uid)) {
                    handUpUidCache.add(0, uid)
                }
                newHandUpCache.add(uid)
                // 延迟来批量更新下弹出框
                publishSubject.onNext(0)
            }
        }

        override fun onHandDown(uid: String, bySelf: Boolean) {
            super.onHandDown(uid, bySelf)
            inConferenceService().getCurrentParticipant()
                ?.takeIf { it.isHost }
                ?.let {
                    // The tick either redraws a showing popup without this UID or hides it when no
                    // raised hands remain.
                    handUpUidCache.remove(uid)
                    newHandUpCache.remove(uid)
                    publishSubject.onNext(0)
                }
        }

        // Same cleanup as onHandDown, for participants who leave the conference.
        override fun onUserOffline(uid: String, reason: Int) {
            super.onUserOffline(uid, reason)
            inConferenceService().getCurrentParticipant()
                ?.takeIf { it.isHost }
                ?.let {
                    handUpUidCache.remove(uid)
                    newHandUpCache.remove(uid)
                    publishSubject.onNext(0)
                }
        }
    }

    /**
     * Looked up on every call, so it always reflects the service ConferenceManager holds at that
     * moment.
     */
    private fun inConferenceService() = ConferenceManager.getInstance().inConferenceService

}
