package com.nd.rtc.client.ui.views.classroom.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ILocal
import com.nd.rtc.client.layout.everything.IOnActivityResult
import com.nd.rtc.client.layout.everything.IPhotoPicker
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.FileUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

@Deprecated("参见 ChatH5Plugin")
class ChatPlugin : SimpleH5Plugin(Constants.TYPE_CHAT) {

    var chatView: ChatH5View? = null
        private set

    override fun onCreate(context: IContext) {
        super.onCreate(context)
        createSomething(object : Callback<Something> {
            override fun call(something: Something) {
                val defaultLayout = getDefaultLayout(context.context, context.manager, something)
                val view = createSomethingView(context, something, defaultLayout)
                chatView = view as ChatH5View
                chatView?.updateSomething(something as ChatData)
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        if (chatView != null) {
            chatView!!.doDestroy()
            chatView = null
        }
    }

    override fun createSomething(callback: Callback<Something>) {
        try {
            val url =
                (if (ConferenceManager.getInstance().bizContext.env == "preproduction")
                    Constants.HOST_TOOLS_BETA
                else
                    Constants.HOST_TOOLS) +
                        "?&sdp-app-id={sdpAppId}&conference_id={conferenceId}&room_id={roomId}&uid={uid}&env={env}" +
                        "&lang={lang}&token={token}&expireTime={expireTime}&user={user}&_t={_t}#/chatglue"
            val data = ChatData(
                getPluginComponent(),
                SimpleH5Data.H5Data(url),
                null,
                null
            )
            data.data.title = hostContext?.get()?.context?.getString(R.string.ndrtc_classroom_chat)
            callback.call(data)
        } catch (ex: Exception) {
            Logger.warn("ChatPlugin", "createSomething failed: ${ex.message}", ex)
        }
    }

    override fun getInnerDefaultLayout(
        context: Context,
        manager: EverythingManager,
        data: Something
    ): Layout {
        val layout = Layout()
        layout.top = 0.01f
        layout.left = 0.45f
        layout.width = 0.4f
        layout.height = 0.98f
        layout.isActionBarVisible = true
        layout.isMovable = true
        layout.isScalable = false
        layout.layer = Constants.LAYER_WINDOWS_ID

        return layout
    }

    override fun createSomethingView(
        context: IContext,
        data: Something,
        layout: Layout
    ): SomethingView<out Something> {
        if (chatView == null) {
            chatView = ChatH5View(context.context, data as SimpleH5Data, layout)
        } else {
            chatView!!.updateSomething(data as SimpleH5Data)
            chatView!!.updateLayout(layout)
        }
        return chatView!!
    }

    override fun parseSomething(id: String, something: JSONObject): Something {
        return SimpleH5Data.deserialize(id, getPluginComponent(), something) as Something
    }

    open class ChatData(
        component: String,
        h5Data: SimpleH5Data.H5Data,
        data: JSONObject?,
        innerItems: JSONArray?
    ) :
        SimpleH5Data(Constants.CHAT_ID, component, h5Data, data, innerItems), ILocal

    open class ChatH5View(context: Context, data: SimpleH5Data, layout: Layout) :
        SimpleH5View<SimpleH5Data>(context, data, layout), IOnActivityResult {
        private var authorizationDispose: Disposable? = null

        override fun onContentViewCreated() {
            super.onContentViewCreated()
            cardView?.radius = 0f
        }

        override fun getHandlers(): MutableMap<String, MutableList<BridgeEventHandler>> {
            val handlers = super.getHandlers()

            // 覆盖
            val overrideHandlers: MutableList<BridgeEventHandler> = ArrayList()
            overrideHandlers.add(object : InnerBridgeHandler("getToken") {
                override fun handle(
                    webView: BridgeWebView?,
                    data: String?,
                    function: CallBackFunction?
                ) {
                    authorizationDispose = AuthServiceManager.getAuthorization(false)
                        .compose(ServiceApiSchedulersTransformer())
                        .compose(ServiceApiErrorHandlerTransformer(context))
                        .subscribe({
                            webView?.callHandler(
                                "monitor",
                                "{\"state\": ${!isAttached}}",
                                null
                            )
                        }, {
                            Logger.error("BridgeHandler", "getToken failed ${it.message}", it)
                        })
                }
            })
            overrideHandlers.add(object : InnerBridgeHandler("updateUnreadMessagesCount") {

                override fun handle(
                    webView: BridgeWebView?,
                    data: String?,
                    function: CallBackFunction?
                ) {
                    try {
                        val jsonData = JSONObject(data)
                        val count = jsonData.optInt("count")

                        ConferenceManager.getInstance().inConferenceService
                            .inConferenceChatController.updateUnReadCount(count)
                        Logger.info("BridgeHandler", "receive unread message count $count")
                    } catch (ex: Exception) {
                        Logger.error(
                            "BridgeHandler",
                            "updateUnreadMessagesCount handle failed ${ex.message}",
                            ex
                        )
                    }
                }
            })
            // 获取客户端配置
            overrideHandlers.add(object : InnerBridgeHandler("getConfig") {
                override fun handle(
                    webView: BridgeWebView?,
                    data: String?,
                    function: CallBackFunction?
                ) {
                    val configJson = JSONObject()
                    // 拍照
                    configJson.put("photograph", true)
                    // 图片预览
                    configJson.put("imagePreview", true)
                    // 聊天禁言
                    configJson.put("chatMute", true)

                    function?.onCallBack(configJson.toString())
                }
            })
            // 获取会议信息
            overrideHandlers.add(object : InnerBridgeHandler("getMeeting") {
                override fun handle(
                    webView: BridgeWebView?,
                    data: String?,
                    function: CallBackFunction?
                ) {
                    val conferenceId =
                        ConferenceManager.getInstance().inConferenceService.currentConferenceId
                    if (conferenceId != null) {
                        ConferenceStore(conferenceId)
                            .bind()
                            .take(1)
                            .compose(ServiceApiSchedulersTransformer())
                            .compose(ServiceApiErrorHandlerTransformer(context))
                            .subscribe({
                                // 会议信息返回数据
                                val meetingDto = JSONObject()
                                val tenant = ConferenceManager.getInstance()
                                    .conferenceSettingsHelper.tenant
                                meetingDto.put("product_type", tenant?.productType)

                                // 主持人
                                val hoster = JSONObject()
                                hoster.put("uid", it.uid)
                                meetingDto.put("creator", hoster)
                                // 角色标签
                                val roleTags = JSONObject()
                                roleTags.put(
                                    "teacher",
                                    resources.getString(
                                        if (ConferenceActivityDelegate.getInstance().isClassroomMode)
                                            R.string.ndrtc_classroom_hoster
                                        else
                                            R.string.ndrtc_hoster
                                    )
                                )
                                // 讲师标识
                                meetingDto.put("roleTag", roleTags)

                                function?.onCallBack(meetingDto.toString())
                            })
                    }
                }
            })

            // 聊天禁言
            overrideHandlers.add(object : InnerBridgeHandler("chatMute"){
                override fun handle(
                    webView: BridgeWebView?,
                    data: String?,
                    function: CallBackFunction?
                ) {
                    try {
                        val requestJson = JSONObject(data)
                        val operation = requestJson.getString("operation")
                        val uids = requestJson.getJSONArray("uids")
                        val userIds = mutableListOf<String>()
                        for (i in 0 until uids.length()) {
                            userIds.add(uids[i] as String)
                        }
                        // 禁言操作类型，未知操作按 3 处理
                        val type = when(operation) {
                            "addToBlackList" -> 5
                            "removeFromBlackList" -> 6
                            "addToWhiteList" -> 3
                            "removeFromWhiteList" -> 4
                            else -> 3
                        }
                        ConferenceManager.getInstance()
                            .inConferenceService.chatMute(type, userIds)
                        function?.onCallBack(null)
                    } catch (e: Exception) {
                        Logger.error("BridgeHandler", "chatMute failed ${e.message}", e)
                        function?.onCallBack(null)
                    }
                }
            })

            // 拍照
            overrideHandlers.add(object : InnerBridgeHandler("onPhotograph") {

                override fun handle(
                    webView: BridgeWebView?,
                    data: String?,
                    function: CallBackFunction?
                ) {
                    val photoPickers: List<IPhotoPicker>? =
                        ServiceLoaderUtils.getFromServiceLoader(IPhotoPicker::class.java)
                    if (photoPickers.isNullOrEmpty()) {
                        Logger.warn(
                            "BridgeHandler",
                            "can't found IPhotoPicker impl!!"
                        )
                        return
                    }
                    photoPickers[0].startPhotoPickerForResult(
                        context as IContext,
                        9006,
                        false,
                        this@ChatH5View
                    )
                }
            })
            for (handler in overrideHandlers) {
                if (handlers[handler.eventName].isNullOrEmpty()) {
                    handlers[handler.eventName] = mutableListOf(handler)
                } else {
                    handlers[handler.eventName]?.add(handler)
                }
            }

            return handlers
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            Logger.event(
                UIEvent.createViewChatMessageEvent()
            )
            isAttached = true

            // 清除 unreadCount
            ConferenceManager.getInstance().inConferenceService
                .inConferenceChatController.stopUnReadCount()
            webView?.callHandler(
                "monitor",
                "{\"state\": false}",
                null
            )
            ConferenceManager.getInstance().inConferenceService
                .addHandler(chatEngineEventHandler)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            isAttached = false
            // 注册 unreadCount
            ConferenceManager.getInstance().inConferenceService
                .inConferenceChatController.startUnReadCount()
            webView?.callHandler(
                "monitor",
                "{\"state\": true}",
                null
            )
            dispose()
        }

        private fun dispose() {
            ConferenceManager.getInstance().inConferenceService
                .removeHandler(chatEngineEventHandler)
            authorizationDispose?.dispose()
        }

        override fun changeWebViewContainerByAuth() {
            interceptTouch = false
        }

        override fun isMovable(): Boolean {
            return layout?.isMovable ?: true
        }

        override fun isScalable(): Boolean {
            return layout?.isScalable ?: false
        }

        override fun isActionBarVisible(): Boolean {
            return layout?.isActionBarVisible ?: true
        }

        override fun onDestroy() {
            dispose()
        }

        fun doDestroy() {
            super.onDestroy()
        }

        override fun isActionBarMinimizeVisible(): Boolean {
            return false
        }

        override fun isActionBarMaximizeVisible(): Boolean {
            return false
        }

        override fun isActionBarRemoveVisible(): Boolean {
            return true
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == 9006) {
                // 获取系统传结果
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        val width = it.getIntExtra("width", 0)
                        val height = it.getIntExtra("height", 0)
                        val localFile = it.getSerializableExtra("local_file") as File?
                        val mineType = it.getStringExtra("mine_type")

                        // 组建 json 结构
                        val jsonData = JSONObject()
                        jsonData.put("type", mineType)
                        jsonData.put("url", FileUtils.imageToBase64(localFile?.absolutePath))
                        jsonData.put("name", localFile?.name)
                        jsonData.put("width", width)
                        jsonData.put("height", height)

                        webView?.callHandler("onSendImage", jsonData.toString(), null)
                    } ?: ToastUtils.failed()
                }
            }
        }

        companion object {
            const val TAG = "ChatView"
        }

        var isAttached = false

        var chatEngineEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
            override fun onOtherMessage(type: String, data: JSONObject) {
                super.onOtherMessage(type, data)
                when (type) {
                    "reset_chatroom" -> {
                        Logger.info(TAG, "reload WebView")
                        reloadUrl()
                    }
                    else -> {}
                }
            }
        }
    }
}
