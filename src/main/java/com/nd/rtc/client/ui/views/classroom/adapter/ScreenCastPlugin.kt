/*
 * A layout plugin for screen sharing. onCreate registers an engine event handler and places one
 * preview view with a fixed id on the screen-cast layer. onDestroy removes the handler and closes
 * any open prompt. createSomething either starts capture directly, offers the host a dialog to
 * take over someone else's share, or refuses with a toast. The RTC handler reacts to local and
 * remote screen-share state changes by prompting a classroom host to hide the video list. After a
 * sync, onSyncCompleted sends numbered actions to the screen-cast view depending on the remote ids
 * and the local sharing state.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.OnSyncCompleteListener
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.SettingsViewHolder
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.logger.Logger

import org.json.JSONException
import org.json.JSONObject

/**
 * 屏幕共享插件
 */
class ScreenCastPlugin: SomethingConfigPlugin(
    Constants.TYPE_SCREEN_CAST
), OnSyncCompleteListener {

    /**
     * This is non-null once a prompt has been built, which stops a second prompt from being
     * created.
     */
    var toggleVideoListDialog: CommonDialog? = null
    /**
     * Errors from dismissing are only printed. The field is cleared either way, so a later event
     * can build a new prompt.
     */
    private fun dismissToggleVideoListDialog() {
        try {
            toggleVideoListDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toggleVideoListDialog = null
    }

    /**
     * This handler is registered in onCreate and removed in onDestroy, so it only fires while the
     * plugin is alive.
     */
    private val eventHandler = object : RtcEngineEventHandler() {

        override fun onLocalShareStateChanged(shareType: ShareType, state: Int, error: Int) {
            super.onLocalShareStateChanged(shareType, state, error)
            // Local and remote screen shares lead to the same prompt, but only when the reported
            // state equals 1.
            if (shareType.type == ShareType.ShareTypeEnum.SCREEN && state == 1) {
                showToggleVideoListDialog()
            }
        }

        override fun onRemoteScreenCastStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteScreenCastStateChanged(uid, state, reason, elapsed)
            if (state == 1) {
                showToggleVideoListDialog()
            }
        }

        private fun showToggleVideoListDialog() {
            // The field is cleared only by dismissToggleVideoListDialog, which is called from
            // onDestroy. Once a prompt is built, it is not rebuilt for the rest of the plugin's
            // life, even after the user dismisses it.
            if (toggleVideoListDialog != null) {
                return
            }

            val host = hostContext ?: return
            val context = host.get()
            // The prompt appears only in "class" room mode. The current participant must be the
            // host, the context must also implement ISettingCallback, and the video list must be
            // visible.
            if (context is IRoomContext && context.getRoomMode() == "class") {
                val participant = ConferenceManager.getInstance().inConferenceService.currentParticipant
                if (participant?.isHost == true && context is SettingsViewHolder.ISettingCallback && context.isVideoListVisible) {
                    val ctx = context.context
                    toggleVideoListDialog = CommonDialog.Builder(ctx)
                        .run {
                            message(
                                ctx.resources.getString(R.string.ndrtc_classroom_toggle_video_list_dialog),
                                true
                            )
                            cancelText(ctx.getString(R.string.ndrtc_known))
                            confirmText(ctx.getString(R.string.ndrtc_classroom_toggle_video_list_now))
                            // Confirming hides the video list through the settings callback.
                            // Cancelling just closes the dialog.
                            confirmClickListener(DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                context.onToggleVideoList(false)
                            })
                            build()
                        }
                    try {
                        toggleVideoListDialog?.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
            }
            // This warning is logged whenever any check above fails, not only when the context is
            // the wrong type.
            Logger.warn("ScreenCastPlugin", "context is not IRoomContext")
        }

    }

    /**
     * 屏幕共享的view
     */
    var screenCastView: ScreenCastView? = null

    /**
     * 构造id固定的数据屏幕共享
     */
    private fun createScreenCastData(): ScreenCastData {
        // A fixed id keeps a single screen-cast item per room. The title falls back to
        // "ScreenCast" when there is no host context or Android context.
        return ScreenCastData(Constants.SCREEN_CAST_ID).apply {
            data.title = hostContext?.get()?.context?.getString(R.string.ndrtc_client_ui_share_screen) ?: "ScreenCast"
        }
    }

    override fun onCreate(context: IContext) {
        super.onCreate(context)

        // 注册监听
        ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)

        // 添加一个预览到界面上
        val data = createScreenCastData()
        // The preview is added immediately with the default layout, before any share is active.
        context.manager.addSomething(
            createSomethingView(context, data, getDefaultLayout(context.context, context.manager, data))
        )
    }

    override fun createSomething(callback: Callback<Something>) {
        val service = ConferenceManager.getInstance().inConferenceService
        val helper = service.inConferenceShareController
        // An active share makes this call do nothing.
        if (helper.isSharing()) {
            // 已经在进行共享，不需要重新开启
            return
        }

        // An empty sharing uid means nobody is sharing, so capture starts right away. If there is
        // no host context, the method returns.
        if (TextUtils.isEmpty(service.currentSharingUid)) {
            // 没有人在共享时
            startScreenCapture(hostContext?.get() ?: return)
        } else {
            // 有人在共享时
            val currentParticipant = service.currentParticipant
            // When someone else is sharing, only the host is offered the takeover dialog. The
            // dialog text names the current sharer.
            if (currentParticipant?.isHost == true) {
                // 主持人可以打开对话框，由用户进行选择
                hostContext?.get()?.let {
                    // Without an Android context, no dialog is shown and nothing else happens.
                    val context = it.context ?: return@let
                    CommonDialog.Builder(context)
                        .run {
                            message(
                                context.resources.getString(R.string.ndrtc_stop_remote_screen_cast,
                                    service.getParticipantById(service.currentSharingUid)?.displayName)
                            )
                            confirmText(context.resources.getString(R.string.ndrtc_dialog_continue))
                            confirmClickListener(DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                startScreenCapture(hostContext?.get()!!)
                            })
                            build()
                        }
                        .show()
                }
            } else {
                ToastUtils.toast(R.string.ndrtc_cannot_start_screen_capture)
            }
        }
    }

    /**
     * 开启屏幕采集流程
     */
    private fun startScreenCapture(context: IContext) {
        // Screen capture is started only from a FragmentActivity. Any other context returns
        // silently.
        if (context.context !is FragmentActivity) {
            return
        }

        val service = ConferenceManager.getInstance().inConferenceService
        val helper = service.inConferenceShareController
        // This is checked again because the takeover dialog reaches this method later, after the
        // state may have changed.
        if (helper.isSharing()) {
            // 已经在进行共享，不需要重新开启
            return
        }

        // Devices below API 21 get a toast instead of a share.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {  // Android 5.0开始支持
            ToastUtils.toast(R.string.ndrtc_cannot_support_screen_share)
            return
        }

        ConferenceManager.getInstance().inConferenceService.inConferenceShareController.startShare(context.context, ShareType.DEFAULT_SCREEN)
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        return Layout().apply {
            // The layout takes the full width and height, on the dedicated screen-cast layer.
            width = 1.0f
            height = 1.0f
            layer = Constants.LAYER_SCREEN_CAST_ID
        }
    }

    override fun createSomethingView(
        context: IContext,
        data: Something,
        layout: Layout
    ): SomethingView<out Something> {
        return ScreenCastView(context, data as ScreenCastData, layout).also {
            // This keeps a reference to the most recently created view, which onSyncCompleted uses
            // later. The local margin is applied only when it is set.
            screenCastView = it

            localMargin?.let { margin -> it.setLocalLayoutMargin(margin) }
        }
    }

    @Throws(JSONException::class)
    override fun parseSomething(
        id: String,
        something: JSONObject
    ): Something {
        return ScreenCastData.deserialize(id, something)
    }

    override fun getDependOnPluginComponents(): List<String> {
        // The parent's list is used whenever it is non-null. The screen-cast layer dependency is
        // added only when the parent returns null.
        return super.getDependOnPluginComponents() ?: listOf(Constants.LAYER_SCREEN_CAST)
    }

    override fun onSyncCompleted(remoteIds: Set<String>) {
        // When the fixed screen-cast id is missing from the synced remote ids, action 12 is sent
        // to the stored view.
        if (!remoteIds.contains(Constants.SCREEN_CAST_ID)) {
            screenCastView?.doAction(12)
        }

        val inConferenceService = ConferenceManager.getInstance().inConferenceService
        // While a local screen share is running, action 8 goes to the view looked up by layer id
        // in the current layout. That lookup shadows the stored view field.
        if (inConferenceService.inConferenceShareController.isSharing(ShareType.DEFAULT_SCREEN)) {
            val context = hostContext?.get()
            val layout = context?.manager?.everythingLayout
            val screenCastView = layout?.getSomethingView(Constants.LAYER_SCREEN_CAST_ID)
            screenCastView?.doAction(8)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler is removed before the prompt is dismissed, so no new prompt can be created
        // once it has been closed.
        ConferenceManager.getInstance().inConferenceService.removeHandler(eventHandler)
        dismissToggleVideoListDialog()
    }
}
