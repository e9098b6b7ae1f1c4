/*
 * Turns touches on a raise-hand button into hand-up and hand-down requests on the conference
 * service, and copies server hand and host events back into the button's enabled and selected
 * state. A SimpleHandButton toggles the hand on each tap. Any other button raises the hand on
 * press and shows a tip popup; on release or cancel it starts a three-second countdown in
 * timeTextView that ends by lowering the hand. The event handler is registered when the button's
 * view attaches, or at once if it is already attached, and removed by dispose on detach.
 * handUpDisposable is the shared countdown state, and touches are ignored while it is set.
 */
package com.nd.rtc.client.ui.views.widgets.menus

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceService
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 举手按钮点击处理类，集成到一个对象上，方便处理
 */
class HandUpWidget(
        val context: Context, val handUpButton: IHandButton, val timeTextView: ITimeText) {

    /**
     * Non-null only while a countdown runs. Both doOnDispose and doOnTerminate reset it to null,
     * which lets touches through again.
     */
    var handUpDisposable: Disposable? = null
    val handUpPopupWindow: SmartCustomPopupWindow by lazy {
        // The cast requires context to be an Activity, or first use of the popup throws
        // ClassCastException.
        SmartCustomPopupWindow.Builder(context as Activity)
                .setContentView(R.layout.ndrtc_classroom_menu_hand_up_tips)
                .build()
                .also { it.isFocusable = false }
    }
    /**
     * Set on ACTION_DOWN and cleared by a hand-down event for the current user, so an ACTION_UP
     * with no press before it is ignored.
     */
    private var handUpUserFlag = false

    /**
     * Keeps the button in step with conference events. It only receives them while it is
     * registered, from attach until dispose.
     */
    private val rtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(roomId, uid, elapsed)
            initWidget(handUpButton)
        }

        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)
            // Host changes for other users do not affect this button.
            if (ConferenceManager.instance.inConferenceService.currentUid != uid) {
                return
            }

            if (host) {
                setBtnDisable(handUpButton)
            } else {
                handUpButton.setEnabled(true)
                // Losing host restores the selection from the participant's hand state, or false
                // when there is no participant.
                handUpButton.setSelected(ConferenceManager.instance.inConferenceService.currentParticipant?.isHandUp
                        ?: false)
            }
        }

        override fun onHandUp(uid: String, history: Boolean) {
            super.onHandUp(uid, history)
            if (uid == conferenceService().currentUid) {
                handUpButton.setSelected(true)
            }
        }

        override fun onHandDown(uid: String, bySelf: Boolean) {
            super.onHandDown(uid, bySelf)
            if (uid == conferenceService().currentUid) {
                handUpButton.setSelected(false)
                // 同时取消本地倒计时和倒计时提示框
                handUpDisposable?.dispose() ?: handUpPopupWindow.dismiss()
                handUpUserFlag = false
            }
        }
    }

    init {
        // 处理举手或者放下
        handUpButton.clickableView.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(view: View, event: MotionEvent): Boolean {

                //老师不处理
                ConferenceManager.instance.inConferenceService.currentParticipant?.apply {
                    // Hosts get every touch consumed with no action.
                    if (isHost) {
                        return true
                    }
                }

                if (handUpDisposable != null) {
                    return true
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        handUpDisposable?.let {
                            // 再次按下，结束上一次举手，准备开启新的举手
                            it.dispose()
                        }
                        // Marks that the press started here, which ACTION_UP checks.
                        handUpUserFlag = true

                        //非简单模式，按下即举手并显示长按提示
                        if (handUpButton !is SimpleHandButton) {
                            // Long-press mode raises the hand at once on press.
                            ConferenceManager.instance.inConferenceService.handUp()
                            showLongPressTips()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        if (!handUpUserFlag) {
                            // 未按下，不接受抬起事件
                            return true
                        }
                        else{
                            //简单模式，点击按钮
                            if (handUpButton is SimpleHandButton) {
                                startHandUpClick()
                            } else {
                                // Releasing starts the countdown that lowers the hand again.
                                startHandUpCountDown()
                            }
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // 手势被取消时，长按模式同样启动倒计时放下手
                        if (handUpUserFlag && handUpButton !is SimpleHandButton) {
                            // ACTION_CANCEL arrives when a parent takes over the gesture; the
                            // raised hand is still lowered on a timer.
                            startHandUpCountDown()
                        }
                    }
                }
                // Returning true consumes every event, so the view's own click handling never
                // runs.
                return true
            }
        })
        // 相关监听，不管什么时候都接收，保持数据正确
        handUpButton.clickableView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Attaching registers the handler and re-reads participant state.
                conferenceService().addHandler(rtcEngineEventHandler)
                initWidget(handUpButton)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Detaching unregisters the handler and stops any countdown.
                dispose()
            }
        })
        // The attach callback does not fire for a view that is already attached, so that setup is
        // repeated here.
        if (handUpButton.clickableView.isAttachedToWindow) {
            conferenceService().addHandler(rtcEngineEventHandler)
            initWidget(handUpButton)
        }
    }

    /**
     * A disabled button is also shown unselected.
     */
    private fun setBtnDisable(btn: IHandButton) {
        btn.setSelected(false)
        btn.setEnabled(false)
    }

    private fun startHandUpClick() {
        // Does nothing when there is no participant or the participant is host. Otherwise it
        // lowers the hand (by participant id) if raised, or raises it.
        ConferenceManager.instance.inConferenceService.currentParticipant?.apply {

            if (isHost) {
                return
            }
            if (isHandUp) {
                ConferenceManager.instance.inConferenceService.handDown(id)
            } else {
                ConferenceManager.instance.inConferenceService.handUp()
            }
        }
    }

    private fun showLongPressTips() {
        // 已经举手，直接显示提示信息
        // 显示提示
        (handUpPopupWindow.contentView.findViewById<TextView>(R.id.text))
                .setText(R.string.ndrtc_classroom_long_press_to_handup)
        // The tip text is set again before each show.
        handUpPopupWindow.showAtAnchorView(
                handUpButton.clickableView, 0, 1,
                -context.resources.getDimensionPixelSize(R.dimen.ndrtc_margin_middle), 0)
    }

    private fun startHandUpCountDown() {
        handUpButton.setVisibility(false)
        timeTextView.setVisibility(true)
        handUpDisposable?.dispose()
        handUpDisposable = Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                // 当执行dispose的时候不会调用onNext和onError，因此单独处理
                .doOnDispose {
                    // doOnDispose runs on whichever thread calls dispose, so view changes are
                    // posted to the view's thread.
                    handUpButton.clickableView.post {
                        handUpButton.setVisibility(true)
                        timeTextView.setVisibility(false)
                        handUpPopupWindow.dismiss()
                    }
                    handUpDisposable = null
                    // 当执行dispose的时候发送取消举手请求
                    ConferenceManager.instance.inConferenceService.currentUid?.apply {
                        ConferenceManager.instance.inConferenceService.handDown(this)
                    }
                }
                .doOnTerminate {
                    // doOnTerminate sits before observeOn and runs on the interval's scheduler,
                    // hence the post.
                    handUpButton.clickableView.post {
                        handUpButton.setVisibility(true)
                        timeTextView.setVisibility(false)
                        timeTextView.setText(3L.toString())
                        handUpPopupWindow.dismiss()
                    }
                    handUpDisposable = null
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // True only for the final value 3.
                    if (3L <= it) {
                        ConferenceManager.instance.inConferenceService.currentUid?.apply {
                            ConferenceManager.instance.inConferenceService.handDown(this)
                        }
                    } else {
                        timeTextView.setText((3L - it).toString())
                    }
                }
    }

    private fun initWidget(handUpButton: IHandButton) {
        // With no participant yet, for example before joining, the button stays disabled.
        if (conferenceService().currentParticipant == null) {
            setBtnDisable(handUpButton)
            return
        }
        if (conferenceService().currentParticipant?.let {
                    it.isHost
                } == true) {
            // 是老师
            setBtnDisable(handUpButton)
        } else {
            handUpButton.setEnabled(true)
            // 初始化举手状态，主要用于老师主持会议，学生自己
            // 在异常断开重新加入时，效果正确，避免刷新按钮为不正确状态
            handUpButton.setSelected(conferenceService().currentParticipant?.let {
                it.isHandUp
            } ?: false)
            conferenceService().currentParticipant?.let {
                if(handUpButton !is SimpleHandButton){
                    // Long-press mode starts the countdown for an already raised hand, so it gets
                    // lowered automatically.
                    if (it.isHandUp) {
                        // 已经举手，直接启动倒计时，然后结束取消举手操作
                        startHandUpCountDown()
                    }
                }
            }
        }
    }

    private fun conferenceService(): InConferenceService {
        return ConferenceManager.instance.inConferenceService
    }

    fun dispose() {
        // Stopping the countdown here runs doOnDispose, which sends a hand-down when a current uid
        // exists.
        conferenceService().removeHandler(rtcEngineEventHandler)
        handUpDisposable?.dispose()
    }

    /**
     * Abstraction over the button view. setVisibility takes shown or hidden as a Boolean.
     */
    interface IHandButton {
        val clickableView: View
        fun setEnabled(enabled: Boolean)
        fun setSelected(selected: Boolean)
        fun setVisibility(visibility: Boolean)
    }

    /**
     * Besides wrapping a view, this type (and any subclass) selects tap-toggle mode in the touch
     * handler. Hidden means INVISIBLE, so the view keeps its layout space.
     */
    open class SimpleHandButton(val view: View) : IHandButton {
        override fun setVisibility(visibility: Boolean) {
            view.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
        }

        override val clickableView: View
            get() = view

        override fun setEnabled(enabled: Boolean) {
            view.isEnabled = enabled
        }

        override fun setSelected(selected: Boolean) {
            view.isSelected = selected
        }
    }

    /**
     * No-op implementation for callers that have no countdown display.
     */
    class SimpleTimeText() : ITimeText {

        override fun setText(text: String) {

        }

        override fun setVisibility(visibility: Boolean) {

        }

    }

    interface ITimeText {
        fun setText(text: String)
        fun setVisibility(visibility: Boolean)

    }
}
