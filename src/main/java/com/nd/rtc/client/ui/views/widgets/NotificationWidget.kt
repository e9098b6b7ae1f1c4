/*
 * Shows an in-conference notification banner driven by signaling messages whose action is
 * "notification". The constructor looks up the container view and its icon, title, content and
 * button views once. init() sizes the banner and registers this object as a signaling listener.
 * dispose() unregisters it and cancels any pending auto-hide. Each message refills the views,
 * hides empty fields, wires the button to an optional intent, fades the banner in and restarts a
 * 10-second fade-out timer held in dismissDisposable.
 */
package com.nd.rtc.client.ui.views.widgets

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceSignalingController
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AnimationHelper
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.webview.handler.common.LogHandler
import com.nd.rtc.client.ui.views.webview.handler.common.OpenSystemAppHandler
import com.nd.rtc.client.ui.views.webview.handler.common.OpenWebWindowHandler
import com.nd.rtc.client.ui.views.webview.handler.common.RequestHandler
import com.nd.rtc.client.ui.views.webview.handler.common.SetLocalStorageHandler
import com.nd.rtc.client.ui.views.webview.handler.common.ToastHandler
import com.nd.rtc.client.ui.views.webview.handler.inconf.OpenWebPageHandler
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * 通用通知控件
 */
class NotificationWidget(
    widgetView: IWidgetView
) : InConferenceSignalingController.SignalingListener {

    /**
     * Supplies the root view that holds the notification layout; if it is null, every view field
     * stays null and all later updates are skipped by the safe calls.
     */
    interface IWidgetView{
        val notificationView: View?
    }

    companion object {
        const val TAG = "NotificationWidget"
    }

    var container : View? = null
    var icon : ImageView? = null
    var title : TextView? = null
    var content : TextView? = null
    var button : TextView? = null

    init {
        // The lookups run once, during construction; if the container id is not found, the child
        // lookups also yield null.
        container = widgetView.notificationView?.findViewById(R.id.notification_container)
        icon = container?.findViewById(R.id.icon)
        title = container?.findViewById(R.id.title)
        content = container?.findViewById(R.id.content)
        button = container?.findViewById(R.id.button)
    }

    fun init() {

        container?.apply {
            // The cast requires the parent layout to give the container margin-capable params; any
            // other params type throws ClassCastException here.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // The top margin places the banner below the status bar, whose height differs between
            // classroom mode and meeting mode.
            params.topMargin = resources.getDimensionPixelOffset(
                if (ConferenceActivityDelegate.getInstance().isClassroomMode()) {
                    R.dimen.ndrtc_classroom_status_bar_height
                } else {
                    R.dimen.ndrtc_meeting_status_bar_height
                }
            )

            // On a landscape screen 1920 pixels wide, the banner is 960 pixels wide; in portrait
            // it fills its parent.
            params.width = if (ScreenUtils.isLandscape(context)) {
                // 横屏时使用一半的屏幕宽度
                ScreenUtils.getScreenWidth(context) / 2
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Assigning the params back makes the view request a new layout, so the margin and
            // width take effect.
            layoutParams = params
        }

        // From here on, every signaling message reaches onSignalingReceived until dispose()
        // removes this listener.
        ConferenceManager.getInstance().inConferenceService.inConferenceSignalingController.addListener(this)
    }

    fun dispose() {
        ConferenceManager.getInstance().inConferenceService.inConferenceSignalingController.removeListener(this)

        // Cancelling the pending auto-hide stops a fade-out from running after the widget is torn
        // down.
        dismissDisposable?.dispose()
        dismissDisposable = null
    }

    /**
     * Holds the current 10-second auto-hide task, and is null when none is pending.
     */
    var dismissDisposable : Disposable? = null

    override fun onSignalingReceived(data: JSONObject, from: String, to: String) {
        // Messages with any other action are ignored. Unlike the optString calls below,
        // getJSONObject throws if "data" is missing or is not an object.
        if (data.optString("action") == "notification") {
            val jsonData = data.getJSONObject("data")

            icon?.apply {
                val iconUrl = jsonData.optString("icon")
                // optString returns "" for a missing key, so an absent icon URL hides the icon.
                GlideUtils.load(this, iconUrl, 0)
                visibility = if (iconUrl.isEmpty()){
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            title?.apply {
                val titleContent = jsonData.optString("title")
                text = titleContent
                visibility = if (titleContent.isEmpty()){
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            content?.apply {
                val contentContent = jsonData.optString("content")
                text = contentContent
                visibility = if (contentContent.isEmpty()){
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            button?.apply {
                // 如果没有文字的话，按钮使用默认文字
                val buttonText = jsonData.optString("button")
                // A missing "button" key also yields "", so it gets the default text too.
                text = buttonText.ifEmpty { context.getString(R.string.ndrtc_got_it) }

                // 文字点击之后执行跳转
                setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        try {
                            // The intent is optional; without one, a click only fades the banner
                            // out.
                            val intent: JSONObject? = jsonData.optJSONObject("intent")
                            intent?.let {
                                Logger.info(TAG, "click for intent $intent")
                                // 获取参数
                                val params: String? = it.optJSONObject("params")?.toString()
                                // Dispatches on methodName and passes params as a JSON string, or
                                // as null when there are no params; an unknown name shows a
                                // failure toast.
                                when (it.optString("methodName")) {
                                    "log" -> LogHandler.handle(params)
                                    "toast" -> ToastHandler.handle(params)
                                    "openWebWindow" -> OpenWebWindowHandler.handle(context, params)
                                    "openSystemApp" -> OpenSystemAppHandler.handle(context, params)
                                    "setLocalStorage" -> SetLocalStorageHandler.handle(params)
                                    "openWebPage" -> {
                                        // openWebPage runs only when the view's context implements
                                        // IContext; otherwise the click does nothing but fade out.
                                        if (context is IContext) {
                                            OpenWebPageHandler.handle(context as IContext, params)
                                        }
                                    }
                                    "request" -> RequestHandler.handle(params)
                                    else -> ToastUtils.failed()
                                }
                            }
                        } catch (error: Exception) {
                            Logger.error(TAG, "intent execute failed ${error.message}", error)
                            ToastUtils.failed()
                        } finally {
                             // Runs whether the handler succeeded, threw or was skipped, so every
                             // click dismisses the banner.
                             AnimationHelper.animate(container, false, R.anim.ndrtc_fade_out)
                        }
                    } // onEasyClick()
                }) // onClickListener
            } // button
            // Resetting to GONE means a message that arrives while a banner is already showing
            // still replays the fade-in.
            container?.visibility = View.GONE // 先直接 GONE
            // 淡入
            AnimationHelper.animate(container, true, R.anim.ndrtc_fade_in)

            // A second message 7 s after the first keeps the banner up until 10 s after the second
            // message.
            dismissDisposable?.dispose() // 之前的销毁、使用新的时间（10s 后淡出）
            dismissDisposable = SchedulersUtils.runOnMainThread(
                {
                    // Skips the animation when the banner is already hidden, for example after a
                    // button click dismissed it.
                    if (container?.visibility == View.VISIBLE) {
                        AnimationHelper.animate(container, false, R.anim.ndrtc_fade_out)
                    }
                    // Clearing the field lets dispose() and the next message see that no task is
                    // pending.
                    dismissDisposable = null
                },
                null,
                10L,
                TimeUnit.SECONDS
            )
        } // signaling
    }
}
