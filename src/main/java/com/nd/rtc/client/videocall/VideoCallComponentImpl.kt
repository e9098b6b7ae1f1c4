/*
 * Connects the app framework's component lifecycle to the video call SDK, opens call pages from
 * page URIs, and sends IM box messages when call events occur. initVideoCall starts the SDK once
 * per login, and only when the feature is enabled and a user id is present. Logout or a forced
 * offline clears isInited so that the next login starts it again. goPage turns each page name and
 * its parameters into an activity launch, or into a conference creation followed by a direct call.
 * The SDK callbacks use the shared callMessageSent set and the hasJoinedChannel flag to decide
 * which call, invite or missed-call messages go to which users, so that no user is messaged twice
 * within one call.
 */
package com.nd.rtc.client.videocall

import android.content.Context
import android.widget.Toast
import androidx.collection.ArraySet
import com.nd.rtc.biz.IComponentLifecycle
import com.nd.rtc.biz.call.IMMessageHelper
import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.client.call.NdRtcVideoCall.ChannelType
import com.nd.rtc.client.call.NdRtcVideoCallSdk
import com.nd.rtc.client.call.SignallingHandler
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.multi.process.callback.IMemberInfoCallback
import com.nd.rtc.client.call.multi.process.callback.IVideoCallCallback
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.CallParams.Direction
import com.nd.rtc.client.call.params.GroupCallParams
import com.nd.rtc.client.call.params.P2PCallParams
import com.nd.rtc.client.sdk.adapter.client.request.CreateConferenceReq
import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.model.Conference
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.client.signal.SignallingServiceXpushImpl
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.videocall.push.ManufacturerPush
import com.nd.rtc.client.videocall.push.VideoCallPushCallbackImpl
import com.nd.rtc.client.videocall.utils.HttpErrorHandlerTransformer
import com.nd.rtc.client.call.utils.NetworkUtils
import com.nd.rtc.client.videocall.utils.UserInfoHelper
import com.nd.rtc.client.videocall.views.GroupSelectMemberResultActivity
import com.nd.rtc.client.videocall.views.P2PCallMenuActivity
import com.nd.rtc.client.videocall.views.QueryProcessActivity
import com.nd.rtc.logger.Logger
import com.nd.sdp.android.im.push.sdk.callback.IMPushMessage
import com.nd.smartcan.accountclient.UCManager
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean
import com.nd.smartcan.appfactory.component.ICallBackListener
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.appfactory.vm.PageUri
import com.nd.smartcan.appfactory.vm.PageWrapper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * IVideoCallComponent 组件实现
 */
internal class VideoCallComponentImpl : IComponentLifecycle, IMemberInfoCallback, IVideoCallCallback {

    /**
     * Holds the configuration keys, page names and page parameter keys, plus the enable check and
     * init flag that are shared by every instance.
     */
    companion object {
        // 配置文件属性key，视频通话开关
        const val SUPPORT_VIDEO_CALL = "support_video_call"

        // 配置文件属性key，会议通话开关
        const val SUPPORT_CONF_CALL = "support_conf_call"

        //xpush componentId
        const val XPUSH_COMPONENT_ID = "com.nd.sdp.component.im.ndpush"

        const val TAG = "VideoCallComponentImpl"

        /**
         * 判断视频会议通话是否可用, 根据以下两点
         * 1。会话菜单的入口开关打开和打电话的开关二者其一满足条件就符合（配置文件）
         * 2。有推送组件（配置文件）
         */
        fun videoCallIsEnabled(): Boolean {
            // Both configuration properties default to true when they are absent, so only an
            // explicit false turns an entry off.
            val chatMenuEntry = AppFactory.instance().configManager.getComponentConfigBean("com.nd.rtc.ndrtcconference")
                    .getPropertyBool(SUPPORT_VIDEO_CALL, true)
            val inviteCall = AppFactory.instance().configManager.getComponentConfigBean("com.nd.rtc.ndrtcconference")
                    .getPropertyBool(SUPPORT_CONF_CALL, true)
            val xpushExists = AppFactory.instance().iApfComponent.componentExist(XPUSH_COMPONENT_ID)
            Logger.info(TAG, "videoCallIsEnabled chatMenu:$chatMenuEntry" +
                    ", inviteCall:$inviteCall" +
                    ", xpushExists:$xpushExists")

            // For example, if the push component is missing the result is false whatever the
            // switches say. With push present, video switch false and conference switch true, the
            // result is true.
            return xpushExists && (chatMenuEntry || inviteCall)
        }

        const val P2P_VIDEO_CALL_PAGE = "p2pVideoCall" // p2p视频页面
        const val P2P_AUDIO_CALL_PAGE = "p2pAudioCall" // p2p音频页面
        const val P2P_CALL_SELECTION_PAGE = "p2pCallSelection" //p2p呼叫选择界面
        const val GROUP_CONF_CALL_PAGE = "groupConfCall" // 群会议邀请页面
        const val P2P_CONF_CALL_PAGE = "p2pConfCall" // 一对一会议邀请页面
        const val P2P_CONF_JOIN_PAGE = "p2pConfJoin" // 一对一加入会议页面
        const val P2P_CONF_RECALL_PAGE = "p2pConfRecall" // 一对一回拨页面
        const val GROUP_CONF_JOIN_PAGE = "groupConfJoin" // 群会议加入页面
        const val GROUP_CONF_RECALL_PAGE = "groupConfRecall" // 群回拨页面

        //初始化状态
        var isInited = AtomicBoolean(false)
            private set

        /**
         * These keys are read from the page parameters in goPage. Every value is cast to String,
         * and callees is split on commas.
         */
        const val PARAM_KEY_CHANNEL = "channel" // 通道key
        const val PARAM_KEY_CALLER = "caller" // 通话发起者key
        const val PARAM_KEY_CALLEE = "callee" // 通话接收者key
        const val PARAM_KEY_CALLEES = "callees" // 通话多接收者key, 逗号分隔字符串
        const val PARAM_KEY_CHANNEL_ID = "channelId" // 通道ID key
        const val PARAM_KEY_PEER_UID = "peerUid" // 对方key
        const val PARAM_KEY_PEER_NICKNAME = "peerNickname" // 对方显示名称
        const val PARAM_KEY_ATTENDEEKEY  = "attendeeKey" //新会议token
        const val PARAM_KEY_GROUP_ID = "gid" // 群id key

    }

    /**
     * Set by onInit. It may still be uninitialized when SDK callbacks arrive, which is why
     * getContext has a fallback.
     */
    private lateinit var context: Context
    private lateinit var signallingService: SignallingService //信令服务对象
    /**
     * Uids that have already been sent a call or invite box message in the current conference.
     * onJoinChannel and onSentInvited add to it, onUserLeave removes one uid, and joining or
     * returning to idle clears it. The copy-on-write set lets it be iterated while callbacks
     * change it.
     */
    private val callMessageSent: CopyOnWriteArraySet<String> by lazy {
        CopyOnWriteArraySet<String>()
    }
    /**
     * Any previous creation is disposed at the start of each doCall, so only the latest request
     * can open a call activity.
     */
    private var callDisposable: Disposable? = null //创建通道 rx对象
    /**
     * Shared by onJoinChannel and onSentInvited. Each disposes whatever the other left pending
     * before it subscribes.
     */
    private var confDisposable: Disposable? = null
    /**
     * Set true on onJoinChannel or STATE_DIALOG and reset on STATE_IDLE. At idle it decides
     * whether an outgoing group call sends missed-call messages.
     */
    private var hasJoinedChannel: Boolean = false

    // 未执行 onInit 时退回到应用配置中的 context
    private fun getContext(): Context {
        // The lateinit check avoids the exception that reading an unset lateinit property would
        // throw.
        return if (this::context.isInitialized) context else AppFactory.instance().apfConfig.context
    }

    override fun onInit(context: Context) { //自动执行
        this.context = context
    }

    override fun beforeInitByAsyn() {
    }

    /**
     * Synchronized because both afterInitByAsyn and loginEvent call it. The guards run in order:
     * feature enabled, not yet inited, then a user id greater than zero. An early return leaves
     * isInited false, so a later call can retry.
     */
    @Synchronized
    private fun initVideoCall(context: Context) {
        if (!videoCallIsEnabled()) {
            Logger.info(TAG, "initVideoCall videoCall is disabled return")
            return
        }

        if (isInited.get()) {
            Logger.info(TAG, "initVideoCall already init")
            return
        }

        var currentUserId = UCManager.getInstance().currentUserId
        Logger.info(TAG, "initVideoCall currentUserId:$currentUserId")
        // A non-positive id is rejected before any service is created. The next loginEvent runs
        // the whole check again.
        if (currentUserId <= 0) {
            Logger.info(TAG, "initVideoCall currentUserId <= 0 return")
            return
        }

        // Captured by the handler below and assigned only after the SDK is initialized, so the
        // handler disposes whatever subscription exists when the first signal arrives.
        var pushMessageSubscription: Disposable? = null
        // The signalling service and its handler are created only once per instance. A re-init
        // after logout reuses them and adds no second handler.
        if (!this::signallingService.isInitialized) {
            signallingService = SignallingServiceXpushImpl(context)
            // A one-shot handler. On the first live signal it completes the push cache subject,
            // disposes the subscription that forwards cached pushes, and removes itself so it
            // never runs again.
            signallingService.addSignallingHandler(object : SignallingHandler {
                override fun onReceiveSignal(msgId: Long, msgTime: Long, messageContent: String) {
                    VideoCallPushCallbackImpl.pushMessageCacheSubject.onComplete()
                    pushMessageSubscription?.dispose()
                    signallingService.removeSignallingHandler(this)
                }

                override fun onConnectStatus(connected: Boolean) {

                }
            })
        }

        //如果是离线启动 1 需要延迟初始化，2 能够收到离线推送消息
        NdRtcVideoCallSdk.init(ConferenceManager.getInstance().isStartAlone,
                context,
                currentUserId,
                VideoCallTokenServiceImpl::class.java,
                signallingService, this, this)
        // Set only after NdRtcVideoCallSdk.init returns, so if init throws, the flag stays false.
        isInited.set(true)

        // This runs only while the cache is still open. The cache is completed first, then each
        // message this subscription receives is passed to signallingService as a received signal,
        // but only when the service also implements SignallingHandler.
        if (!VideoCallPushCallbackImpl.pushMessageCacheSubject.hasComplete()) {
            VideoCallPushCallbackImpl.pushMessageCacheSubject.onComplete()

            pushMessageSubscription = VideoCallPushCallbackImpl.pushMessageCacheSubject
                    .subscribe(Consumer<IMPushMessage> { imPushMessage: IMPushMessage ->
                        if (signallingService is SignallingHandler) {
                            // The push id is converted to Long to match the onReceiveSignal
                            // signature.
                            val messageId: Long = imPushMessage.messageId.toLong()
                            val messageTime: Long = imPushMessage.messageTime
                            val messageContent = imPushMessage.content
                            (signallingService as SignallingHandler).onReceiveSignal(messageId, messageTime, messageContent)
                        }
                    }, Consumer<Throwable> { throwable ->
                        throwable.printStackTrace()
                        Logger.warn(TAG, "pushMessageCacheSubject onError:${throwable.message}")
                    })
        }
    }

    /**
     * The asynchronous init hook is the first point at which the SDK can start, using the context
     * passed here.
     */
    override fun afterInitByAsyn(context: Context, config: IConfigBean) {
        initVideoCall(context)
    }

    override fun afterInit(context: Context, config: IConfigBean) {
    }

    override fun loginEvent(context: Context, param: MapScriptable<*, *>) {
        Logger.info(TAG, "loginEvent")
        // Calling this again after a successful init is a no-op, because of the isInited guard.
        initVideoCall(context)
    }

    override fun logOutEvent(context: Context, param: MapScriptable<*, *>) {
        Logger.info(TAG, "logOutEvent")
        // Clearing the flag before stopping the SDK lets the next loginEvent run the full
        // initialization again.
        isInited.set(false)

        NdRtcVideoCallSdk.stop()
    }

    /**
     * Only the imForceOffline event is handled: it stops the SDK and clears the init flag. Every
     * event, handled or not, returns null.
     */
    override fun receiveEvent(context: Context, methodName: String, param: MapScriptable<*, *>): MapScriptable<*, *>? {
        val eventIMForceOffline = "imForceOffline"
        if (methodName == eventIMForceOffline) {
            // 从 event bus 监听到消息
            Logger.warn(TAG, "receiveEvent im force offline")
            NdRtcVideoCallSdk.stop()
            isInited.set(false)
        }
        return null
    }

    override fun getPage(context: Context, page: PageUri): PageWrapper? {
        return null
    }

    /**
     * Returns false when the feature is disabled, the page has no name, or the name is unknown. A
     * known page with missing parameters returns true after logging, so the caller treats it as
     * handled even though nothing opens.
     */
    override fun goPage(context: Context, page: PageUri): Boolean {
        Logger.info(TAG, "goPage uri:${page}")
        if (!videoCallIsEnabled()) {
            return false
        }

        val pageName = page.getPageName()
        if (pageName == null) {
            return false
        }

        when(pageName) {
            P2P_CALL_SELECTION_PAGE -> {
                val peerUid = page.getParam().get(PARAM_KEY_PEER_UID) as String?

                if (peerUid.isNullOrEmpty()) {
                    Logger.info(TAG, "goPage peerUid is empty")
                    return true
                }

                // The nickname falls back to the uid when the parameter is absent.
                val peerNickName = page.getParam().get(PARAM_KEY_PEER_NICKNAME) as String? ?: peerUid
                val peerAvatar = UserInfoHelper.getUserAvatar(peerUid)
                // The current user id is converted to a string for comparison and passing along.
                // Later branches re-read it the same way.
                val currentUid = UCManager.getInstance().currentUserId.toString()

                val peerInfo = CallMember(peerUid, peerNickName, peerAvatar)
                P2PCallMenuActivity.start(context, currentUid, peerInfo)
                return true
            }
            GROUP_CONF_CALL_PAGE -> {
                val attachId = page.getParam().get(PARAM_KEY_GROUP_ID) as String?

                if (attachId.isNullOrEmpty()) {
                    Logger.info(TAG, "goPage params is empty ")
                    return true
                }

                val currentUid = UCManager.getInstance().currentUserId.toString()

                GroupSelectMemberResultActivity.startCall(context, currentUid, attachId)
                return true
            }
            P2P_CONF_CALL_PAGE -> {
                val peerUid = page.getParam().get(PARAM_KEY_PEER_UID) as String?

                if (peerUid.isNullOrEmpty()) {
                    Logger.info(TAG, "goPage params is empty ")
                    return true
                }
                val currentUid = UCManager.getInstance().currentUserId.toString()
                // A one-to-one conference invite passes a null attach id and a single-element
                // callee list.
                GroupSelectMemberResultActivity.startCall(context, currentUid, null, arrayListOf(peerUid))
                return true
            }
            P2P_CONF_JOIN_PAGE -> {
                val caller = page.getParam().get(PARAM_KEY_CALLER) as String?
                val channelName = page.getParam().get(PARAM_KEY_CHANNEL) as String?
                val callee = page.getParam().get(PARAM_KEY_CALLEE) as String?
                val channelId = page.getParam().get(PARAM_KEY_CHANNEL_ID) as String?
                val attendeeKey = page.getParam().get(PARAM_KEY_ATTENDEEKEY) as String?

                if (caller.isNullOrEmpty() || callee.isNullOrEmpty() || channelName.isNullOrEmpty() || channelId.isNullOrEmpty()) {
                    Logger.info(TAG, "goPage P2P_JOIN_PAGE params is empty")
                    return true
                }

                val currentUid = UCManager.getInstance().currentUserId.toString()
                // Only this one-to-one join passes attendeeKey through; it may be null. The group
                // join below passes no key.
                QueryProcessActivity.startQuery(context, currentUid, caller, arrayListOf(callee), channelName, channelId, null, attendeeKey)
                return true
            }
            GROUP_CONF_JOIN_PAGE -> {
                val caller = page.getParam().get(PARAM_KEY_CALLER) as String?
                val channelName = page.getParam().get(PARAM_KEY_CHANNEL) as String?
                val callees = page.getParam().get(PARAM_KEY_CALLEES) as String?
                val channelId = page.getParam().get(PARAM_KEY_CHANNEL_ID) as String?
                val groupId = page.getParam().get(PARAM_KEY_GROUP_ID) as String?
                if (caller.isNullOrEmpty() || callees.isNullOrEmpty() || channelName.isNullOrEmpty() || channelId.isNullOrEmpty() || groupId.isNullOrEmpty()) {
                    Logger.info(TAG, "goPage GROUP_JOIN_PAGE params is empty")
                    return true
                }

                val currentUid = UCManager.getInstance().currentUserId.toString()
                // Callees arrive as one comma-separated string. For example, "11,12" becomes the
                // list ["11","12"].
                QueryProcessActivity.startQuery(context, currentUid, caller, ArrayList(callees.split(",")), channelName, channelId, groupId)
                return true
            }
            P2P_CONF_RECALL_PAGE -> {
                val currentUid = UCManager.getInstance().currentUserId.toString()
                val caller = page.getParam().get(PARAM_KEY_CALLER) as String?
                val callee = page.getParam().get(PARAM_KEY_CALLEE) as String?
                if (caller.isNullOrEmpty() || callee.isNullOrEmpty()) {
                    Logger.info(TAG, "goPage P2P_RECALL_PAGE params is empty")
                    return true
                }

                // A recall dials the other party. If the current user was the caller, the callee
                // is dialled; otherwise the caller is.
                val infoArr = if (caller == currentUid) {
                    arrayListOf(callee)
                } else {
                    arrayListOf(caller)
                }

                GroupSelectMemberResultActivity.startCall(context, currentUid, null, infoArr)
                return true
            }
            GROUP_CONF_RECALL_PAGE -> {
                val currentUid = UCManager.getInstance().currentUserId.toString()
                val caller = page.getParam().get(PARAM_KEY_CALLER) as String?
                val callees = page.getParam().get(PARAM_KEY_CALLEES) as String?
                val groupId = page.getParam().get(PARAM_KEY_GROUP_ID) as String?
                if (caller.isNullOrEmpty() || callees.isNullOrEmpty() || groupId.isNullOrEmpty()) {
                    Logger.info(TAG, "goPage GROUP_RECALL_PAGE params is empty")
                    return true
                }

                // When the current user was the caller, every callee is redialled, and the attach
                // id is null when exactly one callee remains. For example, "7" gives null and
                // "7,8" gives groupId. Otherwise only the caller is dialled, with an extra prompt
                // string. That list has one element, so its attach id is null.
                if (caller == currentUid) {
                    val calleeArr = ArrayList(callees.split(","))
                    val attachId = if (calleeArr.size == 1) null else groupId
                    GroupSelectMemberResultActivity.startCall(context, currentUid, attachId, calleeArr)
                } else {
                    val infoArr = arrayListOf(caller)
                    val attachId = if (infoArr.size == 1) null else groupId
                    GroupSelectMemberResultActivity.startCall(context, currentUid, attachId, infoArr, context.getString(R.string.ndrtc_conf_call_calle_recall_comf))
                }

                return true
            }
            P2P_VIDEO_CALL_PAGE, P2P_AUDIO_CALL_PAGE-> {
                val peerUid = page.getParam().get(PARAM_KEY_PEER_UID) as String?

                if (peerUid.isNullOrEmpty()) {
                    Logger.info(TAG, "goPage peerUid is empty")
                    return true
                }
                // The same branch serves both pages, and the page name selects the channel type.
                val channelType = if (pageName == P2P_VIDEO_CALL_PAGE) {
                    ChannelType.VIDEO
                } else {
                    ChannelType.AUDIO
                }

                doCall(context, peerUid, channelType)
                return true
            }
        }
        return false
    }

    override fun goPageForResult(context: Context, page: PageUri, callBackListener: ICallBackListener): Boolean {
        return false
    }

    /**
     * Checks the network, creates a conference on the server, looks up member info for both sides,
     * and then opens the call activity with the new conference id. A failure at any stage logs a
     * warning and shows a toast.
     */
    private fun doCall(context: Context, peerUid: String, channelType: ChannelType) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.ndrtc_conf_call_net_work_disconnected, Toast.LENGTH_SHORT).show()
            return
        }

        //创建会议
        val createRequest = CreateConferenceReq()
        // These fixed request values are sent to createConference as they stand.
        createRequest.name = "video-call-temp"
        createRequest.ifGuest = 1
        createRequest.conferenceType = 2

        // Disposing first cancels any creation still in flight from an earlier tap.
        callDisposable?.dispose()

        callDisposable = ConferenceManager.getInstance()
                .preConferenceService
                .createConference(createRequest)
                .map(Function<ConferenceId, Triple<ConferenceId, CallMember?, CallMember?>> { conferenceId ->
                    val callerId = UCManager.getInstance().currentUserId.toString()
                    val currentUserInfo = getCallMemberInfo(callerId)
                    val calleeInfo = getCallMemberInfo(peerUid)
                    Triple(conferenceId, currentUserInfo, calleeInfo)
                })
                .compose(
                    ServiceApiSchedulersTransformer())
                .compose(HttpErrorHandlerTransformer())
                .subscribe({ result ->
                    val conferenceId = result.first.conferenceId!!
                    val currentMember = result.second
                    val peerMember = result.third

                    NdRtcVideoCallSdk.startCallActivity(context, currentMember!!, peerMember!!, channelType, conferenceId)
                }, { throwable ->
                    throwable.printStackTrace()
                    Logger.warn(TAG, "createConference fail:${throwable.message}")
                    Toast.makeText(context, R.string.ndrtc_conf_call_create_channel_fail, Toast.LENGTH_SHORT)
                            .show()
                })
    }

    /**
     * Serves the SDK's member-info callback by delegating to UserInfoHelper.
     */
    override fun getCallMemberInfo(uid: String): CallMember? {
        return UserInfoHelper.getCallMemberInfo(uid)
    }

    /**
     * Serves the SDK's batch member-info callback by delegating to UserInfoHelper.
     */
    override fun getCallMembersInfo(uidArr: Array<String>): Array<CallMember>? {
        return UserInfoHelper.getCallMembersInfo(uidArr)
    }

    override fun onInvited(invitedInfo: InvitedInfo) {
        super<IVideoCallCallback>.onInvited(invitedInfo)
    }

    /**
     * Like the end, reject, busy, timeout and disconnect callbacks below, this sends a box message
     * to the peer only for one-to-one calls that this user placed. Incoming and group calls send
     * nothing here.
     */
    override fun onCancelByUserId(uid: String, callParams: CallParams) {
        super<IVideoCallCallback>.onCancelByUserId(uid, callParams)
        if (callParams is P2PCallParams && callParams.direction == Direction.callout) {
            val msg = CallMessageHelper.createP2PCallCancelMessage(getContext(), callParams)
            IMMessageHelper.sendBoxMessage(getContext(), callParams.peerInfo.uid, false, msg)
        }
    }

    /**
     * Tells the peer that this user's outgoing call was rejected.
     */
    override fun onRejectByUserId(uid: String, callParams: CallParams) {
        super<IVideoCallCallback>.onRejectByUserId(uid, callParams)
        if (callParams is P2PCallParams && callParams.direction == Direction.callout) {
            val msg = CallMessageHelper.createP2PCallRejectMessage(getContext(), callParams)
            IMMessageHelper.sendBoxMessage(getContext(), callParams.peerInfo.uid, false, msg)
        }
    }

    /**
     * Tells the peer that this user's outgoing call timed out.
     */
    override fun timeOut(callParams: CallParams) {
        super<IVideoCallCallback>.timeOut(callParams)
        if (callParams is P2PCallParams && callParams.direction == Direction.callout) {
            val msg = CallMessageHelper.createP2PCallTimeOutMessage(getContext(), callParams)
            IMMessageHelper.sendBoxMessage(getContext(), callParams.peerInfo.uid, false, msg)
        }
    }

    /**
     * The call duration is passed on so that it appears in the end message.
     */
    override fun onCallEnd(uid: String, callParams: CallParams, duration: Long) {
        super<IVideoCallCallback>.onCallEnd(uid, callParams, duration)
        if (callParams is P2PCallParams && callParams.direction == Direction.callout) {
            val msg = CallMessageHelper.createP2PCallEndMessage(getContext(), callParams, duration)
            IMMessageHelper.sendBoxMessage(getContext(), callParams.peerInfo.uid, false, msg)
        }
    }

    /**
     * Only logs the error code; no message is sent.
     */
    override fun onError(error: Int, callParams: CallParams) {
        super<IVideoCallCallback>.onError(error, callParams)
        //可汇报给用户
        Logger.info(TAG, "onError error:$error")
    }

    /**
     * The duration is passed on so that it appears in the disconnect message.
     */
    override fun onDisconnect(reason: Int, callParams: CallParams, duration: Long) {
        super<IVideoCallCallback>.onDisconnect(reason, callParams, duration)
        if (callParams is P2PCallParams && callParams.direction == Direction.callout) {
            val msg = CallMessageHelper.createP2PCallDisconnectMessage(getContext(), callParams, duration)
            IMMessageHelper.sendBoxMessage(getContext(), callParams.peerInfo.uid, false, msg)
        }
    }

    /**
     * Tells the peer that this user's outgoing call found them busy.
     */
    override fun onUserBusy(uid: String, callParams: CallParams) {
        super<IVideoCallCallback>.onUserBusy(uid, callParams)
        if (callParams is P2PCallParams && callParams.direction == Direction.callout) {
            val msg = CallMessageHelper.createP2PCallBusyMessage(getContext(), callParams)
            IMMessageHelper.sendBoxMessage(getContext(), callParams.peerInfo.uid, false, msg)
        }
    }

    /**
     * Removing the uid lets onSentInvited send a new invite if this user is invited again during
     * the same call.
     */
    override fun onUserLeave(uid: String, callParams: CallParams) {
        callMessageSent.remove(uid)
    }

    /**
     * Joining resets the sent set and marks the channel as joined. When the current user started a
     * group call, the conference is fetched once from the store so that its roomId can be put into
     * the call messages sent to the callees.
     */
    override fun onJoinChannel(uid: String, callParams: CallParams) {
        callMessageSent.clear()
        hasJoinedChannel = true

        // 如果自己是邀请人，则给所有被邀请者发送呼叫消息
        val currentCaller = UCManager.getInstance().currentUserId.toString()
        if (callParams is GroupCallParams && callParams.caller.uid == currentCaller) {
            confDisposable?.dispose()

            val conferenceInfoObservable: Observable<Conference> = ConferenceStore(callParams.channelName!!)
                    .bind()
                    .take(1)
                    .compose(
                        ServiceApiSchedulersTransformer())
                    .compose(HttpErrorHandlerTransformer())

            confDisposable = conferenceInfoObservable.subscribe({ conference ->
                Logger.info(TAG, "send box msg channelName:${callParams.channelName}")

                //给所有其他参与者发pushmessage
                if (!callParams.groupId.isNullOrEmpty()) {
                    val msg = CallMessageHelper.createGroupConfCallMessage(getContext(), callParams, conference.roomId!!, false)

                    val destUids = ArrayList<String>()
                    destUids.add(currentCaller)
                    callParams.callees.forEach {
                        destUids.add(it.uid)
                    }
                    IMMessageHelper.sendGroupBoxMessage(getContext(), callParams.groupId!!, msg, destUids.toTypedArray())
                } else {
                    val msg = CallMessageHelper.createP2pConfCallMessage(getContext(), callParams, conference.roomId!!, false)

                    callParams.callees.forEach {
                        IMMessageHelper.sendBoxMessage(getContext(), it.uid, false, msg)
                    }
                }

                // Marking every callee as messaged keeps onSentInvited from sending them a second
                // invite for this call.
                callParams.callees.forEach { callMessageSent.add(it.uid) }

            }, { throwable ->
                throwable.printStackTrace()
                Logger.warn(TAG, "conferenceInfoObservable error:${throwable.message}")
            })
        }
    }

    /**
     * Disposing here also cancels any onJoinChannel message fetch that has not finished yet. Only
     * group calls then build and send invite messages.
     */
    override fun onSentInvited(callees: Array<out String>, callParams: CallParams) {
        super<IVideoCallCallback>.onSentInvited(callees, callParams)
        confDisposable?.dispose()

        // 如果是群聊，那么更新群邀请框
        if (callParams is GroupCallParams) {
            val conferenceInfoObservable = ConferenceStore(callParams.channelName!!).bind()
                    .take(1)
                    .map(Function<Conference, Triple<Conference, CallMember, Pair<Int, Array<CallMember>>>> { conference ->
                        val currentMemberInfo = UserInfoHelper.getCallMemberInfo(callParams.currentUid)
                        // The ArraySet removes duplicates among the invited uids and the current
                        // participants, apart from the current user. Its size becomes the total
                        // count shown in the invite.
                        val joinedUidArr = ArraySet<String>()
                        //邀请列表
                        callees.forEach {
                            joinedUidArr.add(it)
                        }

                        //存量参与者
                        val participants = ConferenceManager.getInstance()
                                .conferenceService
                                .getParticipantList(getContext())

                        val otherParticipants = participants.filter { info ->  info.thirdPartyUid != callParams.currentUid }
                        otherParticipants.forEach { info ->
                            info.thirdPartyUid?.let { uid -> joinedUidArr.add(uid) }
                        }
                        // 最多查10个人的信息
                        val participantsInfoArr = joinedUidArr.filterIndexed {
                            index, _ -> index < 10
                        }.toTypedArray()
                        var joinedMembersInfo = UserInfoHelper.getCallMembersInfo(participantsInfoArr)

                        //取不到参与者的话则取被邀请者的信息
                        if (joinedMembersInfo.isEmpty()) {
                            val calleesArr = callees.filterIndexed {
                                index, _ -> index < 10
                            }.toTypedArray()
                            joinedMembersInfo = UserInfoHelper.getCallMembersInfo(calleesArr)
                        }

                        Triple(conference, currentMemberInfo, Pair(joinedUidArr.size, joinedMembersInfo))
                    })

            confDisposable = conferenceInfoObservable
                    .compose(
                        ServiceApiSchedulersTransformer())
                    .compose(HttpErrorHandlerTransformer())
                    .subscribe({ callInfo ->
                    Logger.info(TAG, "send invited box msg channelName:${callParams.channelName}")
                    val conference = callInfo.first
                    val currentMemberInfo  = callInfo.second
                    val totalCount = callInfo.third.first
                    val joinedMembersInfo = callInfo.third.second
                    val attendeeKey = ConferenceManager.getInstance().conferenceService.confParams.attendeeKey

                    // Only callees not yet in callMessageSent are messaged. Each is added to the
                    // set before its personalized invite is sent, which stops repeats within this
                    // call.
                    val calledArr = ArrayList<String>()

                    callees.forEach {
                        if (!callMessageSent.contains(it)) {
                            calledArr.add(it)
                        }
                    }

                    calledArr.forEach {
                        callMessageSent.add(it)
                        //新会议token 透传
                        val invitedMsg = CallMessageHelper.createGroupInvitedMessage(getContext(), currentMemberInfo, it, joinedMembersInfo, totalCount, callParams.channelName!!, conference.roomId!!, attendeeKey)
                        IMMessageHelper.sendBoxMessage(getContext(), it, false, invitedMsg)
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    Logger.warn(TAG, "conferenceInfoObservable error:${throwable.message}")
                })
        }
    }

    /**
     * When the call returns to idle, an outgoing group call that never joined a channel sends
     * missed-call messages. After that the per-call state is reset either way. Reaching
     * STATE_DIALOG counts as having joined.
     */
    override fun onCallStateChanged(state: Int, callParams: CallParams) {
        super<IVideoCallCallback>.onCallStateChanged(state, callParams)

        Logger.info(TAG, "onCallStateChanged state:$state" +
                ", channel:${callParams.channelName}" +
                ", hasJoined:$hasJoinedChannel")

        // 如果是群聊且自己未加入会议，则发送未接通知消息
        if (state == StateEnum.STATE_IDLE.value) {
            if (callParams is GroupCallParams && callParams.direction == Direction.callout && !hasJoinedChannel) {
                Logger.info(TAG, "send missed call box msg channelName:${callParams.channelName}")
                // Recipients are chosen the same way as in onJoinChannel, but with a null room id
                // and the missed flag set to true.
                if (!callParams.groupId.isNullOrEmpty()) {
                    val msg = CallMessageHelper.createGroupConfCallMessage(getContext(), callParams, null, true)

                    val destUids = ArrayList<String>()
                    destUids.add(callParams.currentUid)
                    callParams.callees.forEach {
                        destUids.add(it.uid)
                    }
                    IMMessageHelper.sendGroupBoxMessage(getContext(), callParams.groupId!!, msg, destUids.toTypedArray())
                } else {
                    val msg = CallMessageHelper.createP2pConfCallMessage(getContext(), callParams, null, true)

                    callParams.callees.forEach {
                        IMMessageHelper.sendBoxMessage(getContext(), it.uid, false, msg)
                    }
                }
            }
            // This reset runs on every idle state, so the next call starts with an empty sent set
            // and not joined.
            callMessageSent.clear()
            hasJoinedChannel = false
        } else if (state == StateEnum.STATE_DIALOG.value) {
            hasJoinedChannel = true
        }
    }

    /**
     * Offline callees get a manufacturer push so that they can still receive the call. The result
     * is only logged, and no disposable is kept for it.
     */
    override fun onCalleeOffline(uidArr: Array<out String>, callParams: CallParams) {
        super<IVideoCallCallback>.onCalleeOffline(uidArr, callParams)
        //send push to callees ,then they will receive call pushmessage
        Logger.info(TAG, "onCalleeOffline callMessageSent:${callMessageSent.size}")
        ManufacturerPush.push(getContext(), callParams, uidArr)
            .compose(ServiceApiSchedulersTransformer())
            .compose(HttpErrorHandlerTransformer())
            .subscribe({
            Logger.info(TAG, "onCalleeOffline push ok")
        }, { throwable ->
            throwable.printStackTrace()
            Logger.warn(TAG, "onCalleeOffline send push fail:${throwable.message}")
        })
    }
}
