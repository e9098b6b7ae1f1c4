/*
 * Runs one audio or video call at a time for the local user. A signalling service carries the
 * call, accept, reject, cancel and invite messages, and an RTC engine joins the media channel. The
 * call moves through an ICallState machine (idle, call out, invited, connecting, dialog) via
 * setCallState, which times the dialog and notifies listeners on the main looper. Outgoing paths
 * send signals and then wait on joinPublishSubject for one JoinResult; doJoinChannel fetches a
 * token into a BehaviorSubject and joins through either a supplied IRtcJoinChannel class or the
 * engine. init must run first, since checkInit and setCallType depend on currentUid, and
 * resetCallState returns the per-call fields to idle for the failure, timeout, reject and cancel
 * paths.
 */
package com.nd.rtc.client.call.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.View
import androidx.collection.ArraySet
import com.nd.rtc.client.JoinParams
import com.nd.rtc.client.RtcEngine
import com.nd.rtc.client.VideoCanvas
import com.nd.rtc.client.call.Action
import com.nd.rtc.client.call.ChannelFullInfo
import com.nd.rtc.client.call.ICallState
import com.nd.rtc.client.call.IRtcJoinChannel
import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.JoinChannelCallBack
import com.nd.rtc.client.call.JoinStateEnum
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.NdRtcVideoCall.CallType
import com.nd.rtc.client.call.NdRtcVideoCall.ChannelType
import com.nd.rtc.client.call.RequestCallback
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.TokenService
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.client.call.impl.signalling.OwtSignallingServiceImpl
import com.nd.rtc.client.config.CameraCapturerConfiguration
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.logger.Logger
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlin.collections.firstOrNull
import org.json.JSONException
import org.json.JSONObject

class NdRtcVideoCallImpl : NdRtcVideoCall {
    /**
     * Outcome of one channel join, pushed into joinPublishSubject. subscribeJoinChannel counts it
     * as success only when code equals ResultCode.SUCCESS and result is a ChannelFullInfo.
     * doJoinChannelSuccess then dereferences userId and uid with !!, so success results must carry
     * both. On failure, result is read as a JSONObject message such as the one generateErrorMsg
     * builds.
     */
    class JoinResult(val code: Int, val result: Any, val userId: String? = null, val uid: String? = null)

    /**
     * Set by init to the application context. rtcEngine and the view factories read it, so
     * touching them before the first init throws for an uninitialised lateinit.
     */
    private lateinit var appContext: Context

    /**
     * Local user id as a string. checkInit treats null or empty as not initialised, and destroy
     * clears it. isCaller and getToUid compare a signal's from and to fields against it to tell
     * the local side from the peer.
     */
    internal var currentUid: String? = null
    lateinit var rtcTokenService: TokenService
    /**
     * The JVM setter is named assignCallType. Plain assignment only stores the type; setCallType
     * is the path that also creates the matching innerVideoCall.
     */
    @set:JvmName("assignCallType")
    var callType: CallType? = null
    /**
     * The JVM setter is named assignCallState. Plain assignment changes the state silently,
     * because dialog timing and listener notifications happen only through setCallState.
     */
    @set:JvmName("assignCallState")
    var callState: ICallState = StateEnum.STATE_IDLE.callState

    var channelType: ChannelType? = null
    /**
     * Join progress for the current call: doJoinChannel sets IN_JOINING, doJoinChannelSuccess sets
     * SELF_JOINED, and resetCallState returns it to NOT_JOINED.
     */
    var joinState: JoinStateEnum = JoinStateEnum.NOT_JOINED
    /**
     * elapsedRealtime at the start of the last doJoinChannel. This clock is monotonic since boot,
     * so wall-clock changes do not affect it.
     */
    var acceptTime: Long = 0

    var channelFullInfo: ChannelFullInfo? = null
    var callSignalling: CallSignalling? = null
    lateinit var signallingService: SignallingService
    var owtSignallingService: SignallingService? = null
    /**
     * Holds the fetched token for the current call. A BehaviorSubject replays its latest value, so
     * doJoinChannel still receives a token that arrived before it subscribed. triggerGetOwtToken
     * creates it fresh, and resetCallState completes it and sets it to null.
     */
    private var owtTokenPublishSubject: BehaviorSubject<TokenService.TokenInfo>? = null
    /**
     * Subscription of the running token fetch. While it is live, triggerGetOwtToken does not start
     * another fetch.
     */
    private var tokenDisposable: Disposable? = null

    /**
     * Subscription of doJoinChannel's wait for the token. It is disposed at the start of each
     * doJoinChannel, so two waits never both go on to join.
     */
    private var getTokenDispose: Disposable? = null

    /**
     * Subscription of the outgoing call send. While it is not disposed, call and groupCall answer
     * ERROR_ALREADY_IN_CALLING instead of starting another call.
     */
    private var callDisposable: Disposable? = null
    private var selfNickName: String? = null

    /**
     * elapsedRealtime when the call entered dialog, or -1 when no dialog has started. setCallState
     * and getCallDuration read it.
     */
    private var dialogStart: Long = -1
    /**
     * Length in ms of the last finished dialog, stored when the state returns to idle.
     */
    private var callDuration: Long = 0

    /**
     * Overall call timer set by startTimeout. When it fires, the caller side cancels and the
     * callee side resets.
     */
    var timeOutDisposable: Disposable? = null
    var heartBeatReceiveTime: Long? = null


    /**
     * Copy-on-write set: each dispatch loop iterates a snapshot. A listener may therefore add or
     * remove listeners from inside a callback without a ConcurrentModificationException. Adding
     * the same handler twice keeps a single entry.
     */
    private val eventHandlerList: CopyOnWriteArraySet<NdRtcCallingEventHandler> by lazy { CopyOnWriteArraySet<NdRtcCallingEventHandler>() }

    /**
     * Main-looper handler. setCallState and resetCallState run their work on its thread, and init
     * hands it to the signalling service.
     */
    private val callbackHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Carries JoinResults from the join flow to subscribeJoinChannel. A PublishSubject does not
     * replay, so a result emitted before a subscriber attaches is lost. Each subscriber takes only
     * the first result that arrives after it subscribes.
     */
    internal val joinPublishSubject by lazy { PublishSubject.create<JoinResult>() }
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Maps the owt uid used in the channel (key) to the app user id (value). getUserIdByOwtUid
     * reads by key, and getOwtUidByUserId scans the values.
     */
    private val roomUserIds by lazy { HashMap<String, String>() }
    /**
     * Invited users keyed by user id string, each stored with the signal sent to them.
     * resetCallState clears it, and startCalleeTimeOut starts only while it is non-empty.
     */
    private val callees: HashMap<String, Callee> by lazy { HashMap<String, Callee>() }

    /**
     * Built on first use by invoking the object constructed with this instance. The same pattern
     * creates processVideoCall, calleeEventHandle and signallingHandler.
     */
    private val rtcEventHandler by lazy { NdRtcVideoCallImplRtcEventHandler(this)() }

    internal val processVideoCall by lazy {
        VideoCallSignalProcessFactory(this)()
    }
    private val calleeEventHandle: CalleeEventHandleImpl by lazy { CalleeEventHandleFactory(this)() }
    private var acceptDisposable: Disposable? = null
    private var switchTypeDisposable: Disposable? = null

    /**
     * Optional join implementation supplied by groupCall or accept. When set, doJoinChannel
     * creates a new instance through its no-argument constructor and hands the join to it instead
     * of rtcEngine. resetCallState clears it.
     */
    private var rtcJoinChannelImpl: Class<out IRtcJoinChannel>? = null

    private val signallingHandler by lazy { NdRtcVideoCallImplSignallingHandler(this)() }

    /**
     * 是否有用户接听失败
     */
    var userJoinFail = false

    /**
     * Overall call timeout in ms used by startTimeout. setTimeOut accepts only values from 30 000
     * to 120 000.
     */
    var callTimeOut: Long = DEFAULT_TIME_OUT


    /**
     * Shared camera settings, changed in place. switchCamera flips cameraDirection between 1 and 0
     * while not joined, and resetCallState puts it back to 1.
     */
    private val cameraCapturerConfiguration: CameraCapturerConfiguration by lazy {
        CameraCapturerConfiguration()
    }

    override fun getCurrentState(): Int {
        return callState.state
    }

    /**
     * Subscription of the 2 s callee polling interval. startCalleeTimeOut does not start a second
     * poll while this one is live.
     */
    var calleeTimeOutDisposable: Disposable? = null

    /**
     * 最后一次音频呼叫开关信号
     */
    var lastChangeAudioSignal: CallSignalling? = null

    /**
     * 保存内部状态
     */
    var innerLocalAudioEnable = true

    /**
     * 音视频逻辑通话处理类
     */
    var innerVideoCall: IInnerVideoCall? = null

    override fun setTokenService(tokenService: TokenService) {
        this.rtcTokenService = tokenService
    }

    /**
     * Creates the view through rtcEngine, so the first call also creates the engine and its owt
     * signalling service.
     */
    override fun createRendererView(context: Context): View {
        return this.rtcEngine.createRendererView(context)
    }

    override fun createTextureView(context: Context): View {
        return this.rtcEngine.createTextureView(context)
    }

    /**
     * Throws if init has not run yet, because appContext is lateinit.
     */
    override fun getApplicationContext(): Context {
        return this.appContext
    }


    /**
     * 注册通话事件的监听
     * @param eventHandler NdRtcCallingEventHandle Rtc通话中各种事件的监听
     */
    override fun addCallingEventHandler(eventHandler: NdRtcCallingEventHandler) {
        // The set ignores duplicates, so a handler registered twice still receives each event
        // once.
        this.eventHandlerList.add(eventHandler)
    }

    /**
     * 移除通话事件的监听
     * @param eventHandler
     */
    override fun removeCallingEventHandler(eventHandler: NdRtcCallingEventHandler) {
        this.eventHandlerList.remove(eventHandler)
    }

    /**
     * A state equal to the current one is ignored, so listeners are not notified twice for it.
     * Entering dialog stamps dialogStart. Entering invited or call out clears both timers.
     * Entering idle stores the dialog length only when dialogStart is positive. Example: a dialog
     * starting at 10 000 ms and going idle at 70 000 ms gives callDuration 60 000. A call that
     * goes idle from call out keeps the 0 set when it entered call out.
     */
    internal fun setCallState(state: ICallState) {
        if (callState != state) {
            callState = state
            when (callState.state) {
                StateEnum.STATE_DIALOG.value -> {
                    dialogStart = SystemClock.elapsedRealtime()
                }
                StateEnum.STATE_INVITED.value, StateEnum.STATE_CALL_OUT.value -> {
                    dialogStart = -1
                    callDuration = 0
                }
                StateEnum.STATE_IDLE.value -> {
                    if (dialogStart > 0) {
                        callDuration = SystemClock.elapsedRealtime() - dialogStart
                    }
                }
            }
            // Listeners receive the state captured in this call. innerVideoCall receives callState
            // as read when the runnable runs, together with processVideoCall.
            val runnable = Runnable {
                for (handler in eventHandlerList) {
                    handler.onCallStateChanged(state.state)
                }
                innerVideoCall?.onCallStateChanged(callState.state, processVideoCall)
            }
            // On the main thread the notifications run before setCallState returns. From any other
            // thread they are posted and run later, in posting order.
            if (Looper.myLooper() == callbackHandler.looper) {
                runnable.run()
            } else {
                callbackHandler.post(runnable)
            }
        }
    }


    /**
     * Every non-null type replaces innerVideoCall with a new P2P or group implementation; null
     * leaves the previous one in place. currentUid!! makes this valid only after init.
     */
    internal fun setCallType(callType: CallType?) {
        this.callType = callType
        this.callType?.let {
            this.innerVideoCall = IInnerVideoCall.createInnerVideoCall(it, currentUid!!)
        }
    }


    /**
     * Fire-and-forget: the join-fail signal goes out through innerVideoCall, which must exist
     * whenever a signal is given, and both outcomes of the send are ignored. subscribe returns a
     * Disposable, so with a signal the method returns early. The final log runs only when the
     * signal is null.
     */
    private fun sendJoinFailSignal(callSignalling: CallSignalling?) {
        Logger.info(TAG, "sendJoinFailSignal sid:${callSignalling?.sid}")
        if (callSignalling != null
                && innerVideoCall!!.sendJoinFailSignal(callSignalling, signallingService).subscribe({}, {})
                != null) {
            return
        }

        Logger.info(TAG, "send join fail callSignalling is null")
    }

    /**
     * Any telephony state other than idle, meaning ringing or off-hook, counts as being in a phone
     * call. Any Throwable, such as one from a denied permission, is logged and answered with
     * false.
     */
    fun isInPhoneCalling(): Boolean {
        return try {
            val telephonyManager = getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)
                    as TelephonyManager
            telephonyManager.callState != TelephonyManager.CALL_STATE_IDLE
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.warn(TAG, "isInPhoneCalling error:${e.message}")
            false
        }
    }


    /**
     * 初始化SDK
     * @param ctx Context
     * @param userId 权限认证用的UserID umc user id
     * @param tokenService 权限认证用的token 服务 如果ndrtc直接和sdk集成 使用该配置 如果和应用服务器集成 需与getToken配合 使用其中一种
     */
    override fun init(ctx: Context, userId: Long, tokenService: TokenService, signalService: SignallingService) {
        // Initialisation is skipped only when a uid is already set, both lateinit services are
        // set, and the signalling service reports connected. Any missing piece makes init run
        // again and replace the token and signalling services.
        this.appContext = ctx.applicationContext
        if (this.currentUid.isNullOrEmpty() ||
            (!this::signallingService.isInitialized || !this::rtcTokenService.isInitialized || !signallingService.isConnected())) {
            Logger.info(TAG, "init")
            this.currentUid = userId.toString()
        } else {
            Logger.info(TAG, "already init return")
            return
        }
        this.rtcTokenService = tokenService
        this.signallingService = signalService
        // The signalling service starts with the main-looper handler before this instance
        // registers its signalling handler. calleeEventHandle is then added as an ordinary calling
        // listener.
        signalService.start(ctx, userId.toString(), callbackHandler)
        signallingService.addSignallingHandler(this.signallingHandler)
        this.addCallingEventHandler(this.calleeEventHandle)

        // owtSignallingService exists only once rtcEngine has been created, for example during an
        // earlier init. On first creation, the rtcEngine initialiser attaches the handler itself.
        this.owtSignallingService?.addSignallingHandler(this.signallingHandler)
    }


    /**
     * Created on first access: builds the engine from appContext, registers rtcEventHandler, and
     * creates the owt signalling service on the same engine and main-looper handler. Methods such
     * as hasJoinChannel and call touch it, so they trigger this the first time they run.
     */
    internal val rtcEngine by lazy {
        val rtcEngine = RtcEngine.create(appContext)
        rtcEngine.addHandler(rtcEventHandler)
        this.owtSignallingService = OwtSignallingServiceImpl(rtcEngine, callbackHandler)
        this.owtSignallingService?.addSignallingHandler(this.signallingHandler)
        rtcEngine
    }

    /**
     * Starts at most one token fetch per call. A fetch starts only when no fetch subscription is
     * live and the subject holds no value. accept and doJoinChannel both call this, so the second
     * call is normally a no-op. After a failed fetch the subject has no value and the subscription
     * has ended, so the next call creates a new subject and fetches again.
     */
    fun triggerGetOwtToken(signal: CallSignalling) {
        val getTokenDispose = this.tokenDisposable
        val owtTokenPublishSubject = this.owtTokenPublishSubject
        if ((getTokenDispose == null || getTokenDispose.isDisposed) && (owtTokenPublishSubject == null || !owtTokenPublishSubject.hasValue())) {
            Logger.info(TAG, "subscribeOwtToken sid:${signal.sid}")
            // The new subject is stored before the fetch subscribes, so a doJoinChannel that
            // follows immediately waits on this fetch's result.
            this.owtTokenPublishSubject = BehaviorSubject.create()
            this.tokenDisposable?.dispose()
            // retry(1) resubscribes once on error, so createTokenObservable runs at most twice.
            // Each run carries its own 5 s timeout, so a failure reaches the subject after at most
            // about 10 s, inside doJoinChannel's 15 s wait.
            this.tokenDisposable = createTokenObservable(signal)
                .subscribeOn(SchedulersUtils.netScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(1)
                .subscribe({
                    this@NdRtcVideoCallImpl.owtTokenPublishSubject?.onNext(it)
                }, {
                    it.printStackTrace()
                    this@NdRtcVideoCallImpl.owtTokenPublishSubject?.onError(it)
                    Logger.warn(
                        TAG,
                        "subscribeOwtToken onError:$it, error:${it.message}, sid:${signal.sid}"
                    )
                })
                .apply {
                    // Added to compositeDisposable so that resetCallState's clear also stops a
                    // fetch still in progress.
                    compositeDisposable.add(this)
                }
        } else {
            Logger.info(TAG, "subscribeOwtToken in requesting sid:${signal.sid} return")
        }
    }

    /**
     * Builds the token request. For a P2P signal the member list holds the peer id, parsed with
     * toLong: to when the local user sent the signal, from otherwise. Group signals pass null. A
     * non-null getTokenObservable from the token service is used first; otherwise the blocking
     * getToken is wrapped in an Observable. Either path fails with a TimeoutException after
     * GET_OWT_TOKEN_TIMEOUT.
     */
    private fun createTokenObservable(signal: CallSignalling): Observable<TokenService.TokenInfo> {
        val begin = SystemClock.elapsedRealtime()
        val members = if (signal.callType == CallType.P2P) {
            arrayOf(
                (if (signal.from == currentUid) signal.to else signal.from).toLong()
            )
        } else {
            null
        }
        val tokenService = rtcTokenService
        return tokenService.getTokenObservable(signal.room, members, signal.extra)?.let {
            Logger.info(TAG, "getTokenObservable sid:${signal.sid}")
            it.timeout(
                GET_OWT_TOKEN_TIMEOUT,
                TimeUnit.MILLISECONDS
            )
        } ?: Observable.create<TokenService.TokenInfo> {
            try {
                Logger.info(TAG, "getToken1 begin sid:${signal.sid}")
                val token1 = try {
                    rtcTokenService.getToken(signal.room, members, signal.extra)
                } catch (e: Throwable) {
                    Logger.warn(TAG, "getToken 1 fail:${e.message}")
                    null
                }
                // The emitter is disposed once the timeout fires or the subscriber goes away.
                // Skipping emission then keeps a late error from being routed to RxJava's global
                // error handler.
                if (!it.isDisposed) {
                    if (token1 != null && token1.token.isNotEmpty()) {
                        Logger.info(
                            TAG,
                            "getToken1 success len:${token1.token.length}, duration:${SystemClock.elapsedRealtime() - begin}"
                        )
                        it.onNext(token1)
                    } else {
                        Thread.sleep(500)
                        Logger.warn(TAG, "retry getToken after sleep 500ms sid:${signal.sid}")
                        val token2 = rtcTokenService.getToken(signal.room, members)
                        if (token2 != null && token2.token.isNotEmpty()) {
                            Logger.info(
                                TAG,
                                "getToken2 success len:${token2.token.length}, duration:${SystemClock.elapsedRealtime() - begin}"
                            )
                            it.onNext(token2)
                        } else {
                            it.onError(Throwable("get token fail return empty sid:${signal.sid}"))
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                if (!it.isDisposed) {
                    it.onError(e)
                }
            }
            // After onError the emitter counts as disposed, so onComplete follows only a
            // successful onNext.
            if (!it.isDisposed) {
                it.onComplete()
            }
        }.timeout(
            GET_OWT_TOKEN_TIMEOUT,
            TimeUnit.MILLISECONDS
        )

    }

    /**
     * Parses extra as a JSON object. Null, empty or unparsable text yields a fresh object, and a
     * parse failure is logged and swallowed. The call sid is then put under callSid; with
     * org.json, a null sid removes that key. Example: extra {"a":1} and sid s1 give
     * {"a":1,"callSid":"s1"}.
     */
    @Throws(JSONException::class)
    private fun setExtraCallSid(sid: String?, extra: String?): JSONObject {
        val jsonObj = if (extra.isNullOrEmpty()) {
            null
        } else {
            try {
                JSONObject(extra)
            } catch (e: Throwable) {
                Logger.warn(TAG, "extraInfo to json fail:${e.message}")
                e.printStackTrace()
                null
            }
        }
        return (jsonObj ?: JSONObject()).apply {
            this.put(EXTRA_KEY_CALL_SID, sid)
        }
    }

    /**
     * Starts joining the media channel for callSignalling, which must be set. It marks the call as
     * joining and connecting, makes sure a token fetch is running, then waits up to 15 s for the
     * first token. This method sends only failure JoinResults to joinPublishSubject; the success
     * result is not produced here.
     */
    fun doJoinChannel(extraInfo: String?) {
        Logger.info(TAG, "call doJoinChannel joinState:$joinState")
        acceptTime = SystemClock.elapsedRealtime()
        joinState = JoinStateEnum.IN_JOINING
        setCallState(callState.connecting())

        val signal = this.callSignalling!!
        triggerGetOwtToken(signal)

        // Disposing the previous wait first means repeated calls cannot lead to two joins from one
        // token.
        getTokenDispose?.dispose()

        // take(1) on the BehaviorSubject delivers an already fetched token at once. A fetch error,
        // or no token within GET_OWT_TOKEN_TIMEOUT_WAIT, reaches the error branch as
        // ERROR_GET_OWT_TOKEN_FAIL. When the subject itself is null, the ?: branch reports the
        // same code.
        getTokenDispose = this.owtTokenPublishSubject?.take(1)
            ?.timeout(GET_OWT_TOKEN_TIMEOUT_WAIT, TimeUnit.MILLISECONDS)
            ?.subscribe({ token ->
                Logger.info(
                    TAG,
                    "doJoinChannel rtcJoinChannel:${rtcJoinChannelImpl?.name}, sid:${callSignalling?.sid}"
                )
                // The join extra always carries the call sid, merged into extraInfo when that
                // parses as a JSON object.
                val object1 = setExtraCallSid(callSignalling?.sid, extraInfo)
                rtcJoinChannelImpl?.apply {
                    Logger.info(TAG, "doJoinChannel begin sid:${callSignalling?.sid}")
                    // A new instance is created for each join, reflectively, so the class needs an
                    // accessible no-argument constructor.
                    val forName = this.newInstance()
                    forName.joinChannel(
                        token,
                        this@NdRtcVideoCallImpl.channelType!!,
                        callSignalling!!.room,
                        object1.toString()
                    )
                } ?: let {
                    // Engine path: remote video streams are muted by default for every type except
                    // VIDEO, and local video is enabled only for VIDEO. The nickname falls back to
                    // currentUid when none was given.
                    rtcEngine.setDefaultMuteAllRemoteVideoStreams(
                        channelType != ChannelType.VIDEO
                    )
                    rtcEngine.enableLocalVideo(
                        channelType == ChannelType.VIDEO
                    )
                    rtcEngine.joinChannel(
                        token.token,
                        JoinParams().apply {
                            this.nickname =
                                    if (selfNickName.isNullOrEmpty()) currentUid else selfNickName
                            this.deviceType = "mobile"
                            this.extra = object1
                        }
                    )
                }
            }, {
                // Failures go out through joinPublishSubject, so only a subscribeJoinChannel that
                // is already subscribed sees them.
                it.printStackTrace()
                Logger.warn(TAG, "doJoinChannel fail:${it.message}")
                joinPublishSubject.onNext(
                    JoinResult(
                        ResultCode.ERROR_GET_OWT_TOKEN_FAIL.value,
                        generateErrorMsg(-1, "get token fail:${it.message}"),
                        null,
                        null
                    )
                )
            }) ?: let {
                Logger.warn(TAG, "doJoinChannel owtTokenPublishSubject is null")
                joinPublishSubject.onNext(
                    JoinResult(
                        ResultCode.ERROR_GET_OWT_TOKEN_FAIL.value,
                        generateErrorMsg(
                            -1,
                            "doJoinChannel owtTokenPublishSubject is null"
                        ),
                        null,
                        null
                    )
                )
                null
            }
    }

    /**
     * Builds the failure payload {"reason": reason, "msg": msg}. With org.json, a null msg leaves
     * the msg key out.
     */
    fun generateErrorMsg(reason: Int, msg: String?): JSONObject {
        return JSONObject().apply {
            this.put("reason", reason)
            this.put("msg", msg)
        }
    }

    /**
     * Reports joined when the engine connection state is 3 or 4, and not joined for any other
     * value. Reading the state also creates rtcEngine if needed.
     */
    fun hasJoinChannel(): Boolean {
        val rtcConnectionState = rtcEngine.getConnectionState()
        Logger.info(TAG, "hasJoinChannel rtcConnectionState:$rtcConnectionState")
        return rtcConnectionState == 3 || rtcConnectionState == 4
    }

    /**
     * Returns the per-call state to idle, always on the main looper. It runs inline when already
     * there and is posted otherwise, so callers off the main thread see the reset happen later.
     * With closeRtcChannel false, the engine's channel, camera and audio routing are left
     * untouched and only the call bookkeeping is cleared.
     */
    fun resetCallState(closeRtcChannel: Boolean = true) {
        val runnable = Runnable {
            val hasJoinChannel = hasJoinChannel()
            // The Throwable only records the caller's stack in the log; nothing is thrown.
            Logger.info(
                TAG,
                "resetCallState sid:${callSignalling?.sid}, closeChannel:${closeRtcChannel}, hasJoinChannel:${hasJoinChannel}",
                Throwable("resetCallState trace")
            )
            if (closeRtcChannel) {
                if (hasJoinChannel) {
                    //如果发起者主动退出 逻辑处理为需要关闭房间
                    if (isChannelOwner(channelFullInfo)) {
                        Logger.info(TAG, "resetCallState closeChannel()")
                        rtcEngine.closeChannel()
                    } else {
                        Logger.info(TAG, "resetCallState leaveChannel()")
                        rtcEngine.leaveChannel()
                    }
                } else {
                    // Not joined: a canvas with a null view makes setupLocalView stop the local
                    // preview.
                    setupLocalView(VideoCanvas(null, 1))
                }
                // The camera direction returns to 1, so the next call starts from the same
                // configuration whatever switchCamera toggled.
                cameraCapturerConfiguration.cameraDirection = 1
                rtcEngine.setCameraCapturerConfiguration(cameraCapturerConfiguration)
                rtcEngine.stopAudioRoutingMonitor()
            }
            // Subscriptions end before the maps are cleared. compositeDisposable.clear disposes
            // everything added to it, including the token fetch and the accept and switch-type
            // sends.
            callDisposable?.dispose()
            // Completing the subject ends any doJoinChannel still waiting on take(1), without a
            // token and so without a join.
            owtTokenPublishSubject?.onComplete()
            owtTokenPublishSubject = null
            tokenDisposable?.dispose()
            roomUserIds.clear()
            callees.clear()
            compositeDisposable.clear()
            timeOutDisposable?.dispose()
            calleeTimeOutDisposable?.dispose()

            // The state is released before dialogStart is cleared, because setCallState computes
            // callDuration from dialogStart when the new state is idle.
            setCallState(callState.release())
            channelFullInfo = null
            heartBeatReceiveTime = null
            joinState = JoinStateEnum.NOT_JOINED
            dialogStart = -1
            dialogStart = -1
            // callSignalling and innerVideoCall are cleared after the state change, which runs
            // inline here, so innerVideoCall still receives that final onCallStateChanged.
            callSignalling = null
            innerVideoCall = null
            selfNickName = null
            lastChangeAudioSignal = null
            innerLocalAudioEnable = true
            rtcJoinChannelImpl = null
            userJoinFail = false
        }
        if (Looper.myLooper() == callbackHandler.looper) {
            runnable.run()
        } else {
            callbackHandler.post(runnable)
        }
    }

    /**
     * 设置远端视图
     * @param videoCanvas videoCanvas
     */
    override fun setupRemoteView(videoCanvas: VideoCanvas) {
        // The canvas arrives with an app user id. It is replaced in place by the matching owt uid
        // when the room mapping knows one, otherwise left as given. The remote stream is then
        // unmuted, which overrides the default remote-video mute that doJoinChannel sets for
        // non-video calls.
        getOwtUidByUserId(videoCanvas.userId)?.let {
            videoCanvas.userId = it
        }
        Logger.info(
            TAG,
            "setupRemoteView Uid:${videoCanvas.userId}, deviceId:${videoCanvas.deviceId}"
        )
        rtcEngine.setupRemoteVideo(videoCanvas)
        rtcEngine.muteRemoteVideoStream(videoCanvas.userId, false)
    }

    /**
     * 设置本地视图
     * @param videoCanvas videoCanvas
     */
    override fun setupLocalView(videoCanvas: VideoCanvas) {
        // A canvas with a view enables local video first, is bound, and starts the preview. A
        // canvas without a view is still bound, and the preview is stopped.
        if (videoCanvas.view != null) {
            rtcEngine.enableLocalVideo(true)
        }
        rtcEngine.setupLocalVideo(videoCanvas)
        if (videoCanvas.view != null) {
            rtcEngine.startPreview("0")
        } else {
            rtcEngine.stopPreview("0")
        }
    }

    /**
     * Unlike setupRemoteView, uid goes to the engine unchanged, with no user id to owt uid
     * translation.
     */
    override fun setAudioMute(mute: Boolean, uid: String) {
        rtcEngine.muteRemoteAudioStream(
            uid, mute
        )
    }

    /**
     * Reports a local action's result code to every listener on the calling thread, not through
     * callbackHandler.
     */
    internal fun notifyOnLocalAction(action: Int, code: Int) {
        Logger.info(TAG, "notifyOnLocalAction action:${action}, code:${code}")
        //通知本地动作结果 主要由SDK客户使用
        for (eventHandler in this@NdRtcVideoCallImpl.getEventHandlerList()) {
            eventHandler.onLocalAction(action, code)
        }
    }


    /**
     * Sends an offline call signal to each callee. Each callee's stored signal first gets to set
     * to that callee's uid; in a group call the callees share one signal object, so this rewrites
     * it for each. zip waits for every send and emits the last send's code. An empty list gives a
     * stream that completes without emitting.
     */
    internal fun sendOfflineCallSignal(list: List<Callee>): Observable<Int> {
        val obArray = arrayListOf<Observable<Int>>()
        list.forEach {
            it.signalling.apply {
                this.to = it.uid
            }
            CallSignalling.createCallOfflineSignal(it.signalling.to, it.signalling.from, it.signalling).apply {
                obArray.add(
                    signallingService.sendSignal(
                        this.to, this.toJsonString(),
                        SignallingService.QosFlag.OffLine
                    )
                )
            }
        }
        return Observable.zip(obArray) {
            it.last() as Int
        }
    }

    /**
     * 发起1v1呼叫
     * @param targetUserId 目标用户的UserId
     * @param selfUserId 当前用户的UserId
     * @param type 呼叫类型
     */
    override fun call(
        targetUserId: Long,
        selfUserId: Long,
        type: ChannelType,
        extraJson: String?,
        joinChannelCallBack: JoinChannelCallBack?,
        channel: String?,
        nickName: String?
    ) {
        // Starts a one-to-one call. It requires init, the idle state and no joined channel, and
        // refuses while an earlier send is in flight. isCaller later compares the signal's from
        // with currentUid, so it is true only when selfUserId equals the id passed to init.
        if (!checkInit()) {
            joinChannelCallBack?.onJoinFail(
                "must init first",
                ResultCode.ERROR_HAS_NOT_INIT.value
            )
            return
        }
        val hasJoinChannel = hasJoinChannel()
        if (callState == StateEnum.STATE_IDLE.callState && !hasJoinChannel) {
            if (callDisposable?.isDisposed == false) {
                Logger.warn(TAG, "in call sid:${callSignalling?.sid}")
                joinChannelCallBack?.onJoinFail(
                    "already in calling",
                    ResultCode.ERROR_ALREADY_IN_CALLING.value
                )
                notifyOnLocalAction(
                    Action.CALL.value,
                    ResultCode.ERROR_ALREADY_IN_CALLING.value
                )
                return
            }
            val signalling = when (type) {
                ChannelType.AUDIO -> {
                    CallSignalling.createAudioCallSignal(
                        targetUserId.toString(),
                        selfUserId.toString(),
                        extraJson,
                        channel
                    )
                }
                ChannelType.VIDEO -> {
                    CallSignalling.createVideoCallSignal(
                        targetUserId.toString(),
                        selfUserId.toString(),
                        extraJson,
                        channel
                    )
                }
            }
            channelType = type

            // setCallType runs before the state change, so innerVideoCall exists when setCallState
            // notifies it of call out.
            setCallType(CallType.P2P)
            callSignalling = signalling
            setCallState(callState.callOut())

            // Audio routing monitoring starts with the outgoing call. resetCallState stops it when
            // it closes the channel.
            rtcEngine.startAudioRoutingMonitor()
            Logger.info(
                TAG,
                "call targetUserId:$targetUserId, callState:$callState, channelType:$channelType"
            )

            // The overall timer starts before the send, so a send that never answers still ends
            // after callTimeOut.
            startTimeout()
            val targetUid = targetUserId.toString()
            // The callee is recorded before the send, so the callee poll started on success has an
            // entry to check.
            callees[targetUid] = Callee(targetUid, signalling)
            selfNickName = nickName
            // 开始发起呼叫
            callDisposable = signallingService.sendSignal(
                targetUid,
                signalling.toJsonString(),
                SignallingService.QosFlag.OnLine
            ).observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    // doOnDispose runs only on explicit disposal. After a normal terminal event
                    // the subscription already reports disposed, so the in-flight check above lets
                    // the next call through.
                    callDisposable = null
                }.subscribe({ ret ->
                    Logger.info(TAG, "call send result ret:$ret")
                    // Only a SUCCESS code proceeds: the callee poll starts and the JoinResult wait
                    // is set up. Any other code, like a stream error, resets the call and reports
                    // ERROR_SENT_CALL_SIGNAL_FAIL to both the callback and the listeners.
                    if (ret == ResultCode.SUCCESS.value) {
                        startCalleeTimeOut()
                        subscribeJoinChannel(Action.CALL.value, joinChannelCallBack)
                    } else {
                        resetCallState()
                        joinChannelCallBack?.onJoinFail(
                            "send call signal fail!",
                            ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value
                        )
                        notifyOnLocalAction(
                            Action.CALL.value,
                            ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value
                        )
                    }
                }, {
                    it.printStackTrace()
                    resetCallState()
                    joinChannelCallBack?.onJoinFail(
                        "send call signal fail:${it.message}",
                        ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value
                    )
                    notifyOnLocalAction(
                        Action.CALL.value,
                        ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value
                    )
                })
        } else {
            Logger.warn(
                TAG,
                "only call state in idle callState:$callState, hasJoinChannel:$hasJoinChannel"
            )
            joinChannelCallBack?.onJoinFail(
                "only call state in idle",
                ResultCode.ERROR_WRONG_STATE.value
            )
            notifyOnLocalAction(Action.CALL.value, ResultCode.ERROR_WRONG_STATE.value)
        }
    }

    override fun groupCall(
        targetUserIds: Array<Long>,
        selfUserId: Long,
        type: ChannelType,
        extraJson: String?,
        joinChannelCallBack: JoinChannelCallBack?,
        channel: String?,
        nickName: String?,
        joinChannel: Class<out IRtcJoinChannel>?
    ) {
        Logger.info(TAG, "groupCall")
        // Group variant of call, with the same preconditions plus a non-empty target list. The
        // signal is addressed to the first target and lists all targets as callees. The optional
        // join class is kept for doJoinChannel.
        if (!checkInit()) {
            joinChannelCallBack?.onJoinFail(
                "must init first",
                ResultCode.ERROR_HAS_NOT_INIT.value
            )
            return
        }
        val hasJoinChannel = hasJoinChannel()
        if (callState == StateEnum.STATE_IDLE.callState && !hasJoinChannel) {
            if (targetUserIds.isEmpty()) {
                Logger.warn(TAG, "groupCall target uid is empty")
                joinChannelCallBack?.onJoinFail(
                    "target uid is empty",
                    ResultCode.ERROR_GROUP_CALL_UID_IS_EMPTY.value
                )
                notifyOnLocalAction(
                    Action.CALL.value,
                    ResultCode.ERROR_GROUP_CALL_UID_IS_EMPTY.value
                )
                return
            }
            if (callDisposable?.isDisposed == false) {
                Logger.warn(TAG, "groupCall in call sid:${callSignalling?.sid}")
                joinChannelCallBack?.onJoinFail(
                    "already in calling",
                    ResultCode.ERROR_ALREADY_IN_CALLING.value
                )
                notifyOnLocalAction(
                    Action.CALL.value,
                    ResultCode.ERROR_ALREADY_IN_CALLING.value
                )
                return
            }
            // As in call, the inner call object is created before the call-out transition that
            // notifies it.
            setCallType(CallType.GROUP)
            channelType = type

            Logger.info(
                TAG,
                "groupCall targetUids:${targetUserIds.size}, callState:$callState, channelType:$channelType"
            )
            val signalling = if (channelType == ChannelType.VIDEO) {
                CallSignalling.createGroupVideoCallSignal(
                    targetUserIds[0].toString(),
                    selfUserId.toString(),
                    CallSignalling.toStringArray(targetUserIds),
                    extraJson,
                    channel
                )
            } else {
                CallSignalling.createGroupAudioCallSignal(
                    targetUserIds[0].toString(),
                    selfUserId.toString(),
                    CallSignalling.toStringArray(targetUserIds),
                    extraJson,
                    channel
                )
            }

            rtcJoinChannelImpl = joinChannel
            callSignalling = signalling

            setCallState(callState.callOut())
            selfNickName = nickName

            startTimeout()
            // Every target is stored with the same signal object.
            targetUserIds.forEach {
                val uid = it.toString()
                callees[uid] = Callee(uid, signalling)
            }
            // 开始发起呼叫
            callDisposable = sendGroupCallSignal(signalling, signalling.callees!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ret ->
                    Logger.info(
                        TAG,
                        "groupCall send result ret:$ret"
                    )
                    // Success here follows the zipped code from sendGroupCallSignal, which is the
                    // code of the last target's send.
                    if (ret == ResultCode.SUCCESS.value) {
                        startCalleeTimeOut()
                        subscribeJoinChannel(Action.CALL.value, joinChannelCallBack)
                    } else {
                        resetCallState()
                        joinChannelCallBack?.onJoinFail(
                            "send group call signal fail!",
                            ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value
                        )
                        notifyOnLocalAction(
                            Action.CALL.value,
                            ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value
                        )
                    }
                }, {
                    Logger.warn(TAG, "send group call signal fail:${it.message}")
                    it.printStackTrace()
                    resetCallState()
                    joinChannelCallBack?.onJoinFail(
                        "send group call signal fail:${it.message}",
                        ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value
                    )
                    notifyOnLocalAction(
                        Action.CALL.value,
                        ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value
                    )
                })
        } else {
            Logger.warn(
                TAG,
                "groupCall only call state in idle callState:$callState, hasJoinChannel:$hasJoinChannel"
            )
            joinChannelCallBack?.onJoinFail(
                "only call state in idle",
                ResultCode.ERROR_WRONG_STATE.value
            )
            notifyOnLocalAction(Action.CALL.value, ResultCode.ERROR_WRONG_STATE.value)
        }
    }

    override fun groupInvite(
        targetUserIds: Array<Long>,
        totalUserIds: Array<Long>,
        selfUserId: Long,
        extraJson: String?,
        callback: RequestCallback<Void>?,
        channel: String?
    ) {
        Logger.info(TAG, "groupInvite")
        // Invites more users into a channel this device has already joined. From idle it first
        // builds a group audio call and moves the state to dialog; during an active call it sends
        // a copy of the current signal. The callback succeeds only on a SUCCESS send code.
        if (!checkInit()) {
            callback?.onFailed(ResultCode.ERROR_HAS_NOT_INIT.value)
            return
        }
        val hasJoinChannel = hasJoinChannel()
        if (!hasJoinChannel) {
            Logger.warn(
                TAG,
                "groupInvite has not joined can't invited callState:$callState, hasJoinChannel:$hasJoinChannel"
            )
            callback?.onFailed(ResultCode.ERROR_WRONG_STATE.value)
            notifyOnLocalAction(Action.CALL.value, ResultCode.ERROR_WRONG_STATE.value)
            return
        }
        val signalling = if (callState == StateEnum.STATE_IDLE.callState) {
            setCallType(CallType.GROUP)

            channelType = ChannelType.AUDIO
            CallSignalling.createGroupAudioCallSignal(
                targetUserIds[0].toString(),
                selfUserId.toString(),
                CallSignalling.toStringArray(targetUserIds),
                extraJson,
                channel
            ).also {
                callSignalling = it
                // The three transitions run in order, so listeners and innerVideoCall see call
                // out, connecting and dialog one by one. Reaching dialog also stamps dialogStart.
                setCallState(callState.callOut())
                setCallState(callState.connecting())
                setCallState(callState.dialog())
            }
        } else {
            // A non-null extraJson also replaces the extra on the stored call signal, not only on
            // the copy that is sent.
            extraJson?.let {
                callSignalling?.apply {
                    this.extra = it
                }
            }
            // The outgoing copy carries this device's id and platform, selfUserId as sender, and
            // extraJson as extra, which is null when none was given.
            callSignalling!!.clone().apply {
                this.device = CallSignalling.DEVICE_ID
                this.platform = CallSignalling.Platform.android.value
                this.from = selfUserId.toString()
                this.extra = extraJson
            }
        }

        // calleeUid is a set, so a user in both lists appears once. It holds the targets plus
        // every total user except selfUserId, and becomes the signal's callee list. Example:
        // targets [3], total [1,2,3] and self 1 give callees 2 and 3, while only 3 is signalled
        // and reported through onSentInvited.
        val calleeUid = ArraySet<String>()
        val calleeUidList = arrayListOf<String>()
        targetUserIds.forEach {
            val uid = it.toString()
            callees[uid] =
                    Callee(uid, signalling)
            calleeUid.add(it.toString())
            calleeUidList.add(uid)
        }
        val asList = totalUserIds.filter { it != selfUserId }
        asList.forEach {
            calleeUid.add(it.toString())
        }

        signalling.callees = calleeUid.toTypedArray()
        // Only targetUserIds receive the signal; the wider callee list travels inside it.
        sendGroupCallSignal(signalling, CallSignalling.toStringArray(targetUserIds))
            .compose(DisposableObservableTransformer(compositeDisposable))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ret ->
                if (ret == ResultCode.SUCCESS.value) {
                    callback?.onSuccess(null)
                    startCalleeTimeOut()
                    eventHandlerList.forEach {
                        it.onSentInvited(calleeUidList.toTypedArray())
                    }
                } else {
                    callback?.onFailed(ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value)
                    notifyOnLocalAction(
                        Action.CALL.value,
                        ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value
                    )
                }
            }, {
                Logger.warn(TAG, "groupInvite fail:${it.message}")
                it.printStackTrace()
                callback?.onFailed(ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value)
                notifyOnLocalAction(Action.CALL.value, ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value)
            })
    }

    private fun sendGroupCallSignal(
        signalling: CallSignalling,
        uids: Array<String>
    ): Observable<Int> {
        // Sends one online signal per uid using one shared object. For each uid, to is set and the
        // JSON is serialised at once, so each send carries its own recipient; the object ends with
        // to set to the last uid. Example: uids [a, b] send two signals and leave to = b. zip
        // emits once, after all sends emit, with the last send's code.
        val sendList = arrayListOf<Observable<Int>>()
        uids.forEach {
            signalling.to = it
            sendList.add(
                signallingService.sendSignal(
                    signalling.to, signalling.toJsonString(),
                    SignallingService.QosFlag.OnLine
                )
            )
        }
        return Observable.zip(sendList) {
            it.last() as Int
        }
    }

    override fun groupCancel(targetUserId: Long, selfUserId: Long, callback: RequestCallback<Void>?) {
        // Withdraws one user's invite. It needs init and a non-idle state. The group hang-up
        // signal goes out fire-and-forget and the callee is marked ended at once. The callback
        // succeeds without waiting for the send, and also when no call signal is stored, in which
        // case nothing is sent.
        Logger.info(TAG, "groupCancel")
        if (!checkInit()) {
            callback?.onFailed(ResultCode.ERROR_HAS_NOT_INIT.value)
            return
        }
        if (callState == StateEnum.STATE_IDLE.callState) {
            Logger.warn(TAG, "groupCancel can't cancel in idle")
            callback?.onFailed(ResultCode.ERROR_WRONG_STATE.value)
            notifyOnLocalAction(Action.CANCEL.value, ResultCode.ERROR_WRONG_STATE.value)
            return
        }
        callSignalling?.apply {
            val uid = targetUserId.toString()
            signallingService.sendSignal(
                uid,
                CallSignalling.createGroupHangUpSignal(
                    uid,
                    selfUserId.toString(),
                    this
                ).toJsonString()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {})

            this@NdRtcVideoCallImpl.callees[uid]?.state = Callee.State.end
        }
        callback?.onSuccess(null)
    }

    internal fun startTimeout() {
        // No overall timer is set once in dialog. Otherwise any running timer is replaced, so each
        // call restarts the full callTimeOut; accept uses this to give the callee a fresh window
        // after answering.
        if (callState.state == StateEnum.STATE_DIALOG.value) {
            Logger.info(TAG, "startTimeout already in dialog return")
            return
        }
        timeOutDisposable?.dispose()
        timeOutDisposable = Observable.timer(
            callTimeOut,
            TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.info(
                    TAG,
                    "time out state:${callState}, sid:${callSignalling?.sid}"
                )
                // When the timer fires, a caller cancels, while a callee or a call with no stored
                // signal only resets. Listeners hear timeOut after either path.
                if (isCaller() == true) {
                    cancel()
                } else {
                    resetCallState()
                }
                eventHandlerList.forEach {
                    it.timeOut()
                }
            }, {
                it.printStackTrace()
            })
    }

    internal fun startCalleeTimeOut() {
        // Starts the 2 s poll only when there are callees to check and no poll is already live.
        // Each tick runs NdRtcVideoCallImplStartCalleeTimeOut on the main thread until the
        // subscription is disposed, for example by resetCallState.
        if (callees.isEmpty() || calleeTimeOutDisposable?.isDisposed == false) {
            return
        }
        calleeTimeOutDisposable = Flowable.interval(
            2000,
            TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NdRtcVideoCallImplStartCalleeTimeOut(this), {
                it.printStackTrace()
                Logger.warn(
                    TAG,
                    "startCalleeTimeOut onError:${it.message} sid:${callSignalling?.sid}"
                )
            })
    }

    fun getOwtUidByUserId(userId: String?): String? {
        // Reverse lookup by scanning all entries. When several owt uids map to the same user id,
        // the one returned depends on HashMap order. An unknown or null user id gives null.
        return roomUserIds.filter {
            it.value == userId
        }.keys.firstOrNull()
    }

    fun getUserIdByOwtUid(owtUid: String?): String? {
        return roomUserIds[owtUid]
    }

    private fun getToUid(msg: CallSignalling): String {
        // The peer's id: from when the signal came from someone else, otherwise to.
        return if (msg.from != currentUid) msg.from else msg.to
    }

    fun subscribeJoinChannel(action: Int, callback: JoinChannelCallBack?) {
        // Sets up a one-shot wait for the next JoinResult and routes it to the success or failure
        // path. On failure the join-fail signal is sent before resetCallState, because the reset
        // clears callSignalling and innerVideoCall, which that signal needs. The callback and
        // listeners then hear the code.
        val notifyJoinFail: (code: Int, message: String) -> Unit = { code, message ->
            val isCaller = isCaller()
            Logger.warn(
                TAG,
                "notifyJoinFail msg:$message, sid:${callSignalling?.sid}, isCaller:$isCaller, callType:$callType"
            )
            sendJoinFailSignal(callSignalling)
            resetCallState()
            callback?.onJoinFail(
                message,
                code
            )
            notifyOnLocalAction(
                action,
                code
            )
        }

        // The subscription starts here, so it must be in place before the JoinResult is emitted;
        // results are handled on the main thread.
        joinPublishSubject.take(1)
            .compose(DisposableObservableTransformer(compositeDisposable))
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                Logger.info(
                    TAG,
                    "join channel subscribe on next code:${it.code}, result:${it.result}, sid:${callSignalling?.sid}"
                )
                // Success needs both the SUCCESS code and a ChannelFullInfo result. A failure
                // without a JSONObject result is reported with the text join fail!.
                if (it.code == ResultCode.SUCCESS.value && it.result is ChannelFullInfo) {
                    doJoinChannelSuccess(action, it, callback)
                } else {
                    notifyJoinFail(
                        it.code,
                        (it.result as? JSONObject)?.toString()
                            ?: "join fail!"
                    )
                }
            }, {
                // A stream error, rather than a JoinResult, becomes ERROR_SUBSCRIBE_ONERROR with
                // the message wrapped by generateErrorMsg.
                it.printStackTrace()
                val message = "join subscribe onError:${it.message}, sid:${callSignalling?.sid}"
                Logger.warn(TAG, message)
                notifyJoinFail(
                    ResultCode.ERROR_SUBSCRIBE_ONERROR.value,
                    generateErrorMsg(
                        -1, message
                    ).toString()
                )
            })
    }

    private fun doJoinChannelSuccess(
        action: Int,
        result: JoinResult,
        callback: JoinChannelCallBack?
    ) {
        // SELF_JOINED is recorded before any reply, even if the answer response below later fails.
        joinState = JoinStateEnum.SELF_JOINED
        // Stops the local preview, then tells listeners the result's userId and uid, passes the
        // channel info to the callback, and finally reports SUCCESS for the action.
        val notifyJoinChannel: () -> Unit = {
            rtcEngine.stopPreview()
            val info = result.result as ChannelFullInfo
            for (eventHandler in eventHandlerList) {
                eventHandler.onJoinChannel(
                    result.userId!!,
                    result.uid!!,
                    info.getChannelId(),
                    info.getChannelName()
                )
            }
            callback?.onJoinChannel(
                info
            )
            notifyOnLocalAction(
                action,
                ResultCode.SUCCESS.value
            )
        }
        callSignalling?.apply {
            // Only the local caller of a P2P call answers the peer first. That reply's subscriber,
            // JoinSuccessAckHandler, receives notifyJoinChannel and failAction. Group calls and
            // the callee side notify at once.
            if (this.from == currentUid && this@NdRtcVideoCallImpl.callType == CallType.P2P) {
                val callSignalReply = getToUid(this)
                val failAction = {
                    resetCallState()
                    callback?.onJoinFail(
                        "connecting fail:send answer resp fail!",
                        ResultCode.ERROR_SENT_ANSWER_RESP_FAIL.value
                    )
                    notifyOnLocalAction(
                        action,
                        ResultCode.ERROR_SENT_ANSWER_RESP_FAIL.value
                    )
                }
                signallingService.sendSignal(
                    callSignalReply,
                    CallSignalling.createAnswerRespSignal(callSignalReply, currentUid!!, this).toJsonString()
                ).compose(DisposableObservableTransformer(compositeDisposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        JoinSuccessAckHandler(failAction, this@NdRtcVideoCallImpl, callback, action, notifyJoinChannel),
                        JoinSignalFailHandler(failAction)
                    )
            } else {
                notifyJoinChannel()
            }
        } ?: let {
            // Without a stored signal nothing is notified and the callback gets no result,
            // although joinState already reads SELF_JOINED.
            Logger.warn(TAG, "doJoinChannelSuccess callSignalling is null")
        }
    }

    /**
     * 接收通话
     */
    override fun accept(joinChannelCallBack: JoinChannelCallBack?, nickName: String?, joinChannel: Class<out IRtcJoinChannel>?) {
        // Answers an incoming call. It needs init, the invited state and no accept already in
        // flight.
        if (!checkInit()) {
            joinChannelCallBack?.onJoinFail(
                "must init first",
                ResultCode.ERROR_HAS_NOT_INIT.value
            )
            return
        }
        if (callState != StateEnum.STATE_INVITED.callState) {
            Logger.warn(TAG, "only accept in invited  callState:$callState")
            joinChannelCallBack?.onJoinFail(
                "only accept in invited state ",
                ResultCode.ERROR_WRONG_STATE.value
            )
            notifyOnLocalAction(Action.ACCEPT.value, ResultCode.ERROR_WRONG_STATE.value)
            return
        }
        if (acceptDisposable?.isDisposed == false) {
            joinChannelCallBack?.onJoinFail(
                "already in accept",
                ResultCode.ERROR_ALREADY_IN_ACCEPT.value
            )
            notifyOnLocalAction(
                Action.ACCEPT.value,
                ResultCode.ERROR_ALREADY_IN_ACCEPT.value
            )
            return
        }
        Logger.info(
            TAG,
            "call invitor:${callSignalling?.from}, callState:$callState, channelType:$channelType"
        )
        // The overall timer restarts. The token fetch starts here, in parallel with the accept
        // signal, so doJoinChannel may find the token ready.
        startTimeout()
        rtcJoinChannelImpl = joinChannel
        selfNickName = nickName
        callSignalling?.apply {
            triggerGetOwtToken(this)
            acceptDisposable = innerVideoCall!!.sendAcceptSignal(this, signallingService)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    // On disposal the subscription leaves compositeDisposable and the field is
                    // cleared, so the in-flight check above passes again.
                    this@NdRtcVideoCallImpl.acceptDisposable?.let {
                        compositeDisposable.remove(it)
                    }
                    this@NdRtcVideoCallImpl.acceptDisposable = null
                }
                .subscribe({
                    // A SUCCESS code moves the call to connecting and sets up the JoinResult wait
                    // before innerVideoCall.onAccept runs. Other codes only report
                    // ERROR_SENT_ANSWER_SIGNAL_FAIL; this path does not change the state.
                    if (it == ResultCode.SUCCESS.value) {
                        setCallState(callState.connecting())
                        subscribeJoinChannel(Action.ACCEPT.value, joinChannelCallBack)
                        innerVideoCall!!.onAccept(processVideoCall)
                    } else {
                        joinChannelCallBack?.onJoinFail(
                            "send accept signal fail!",
                            ResultCode.ERROR_SENT_ANSWER_SIGNAL_FAIL.value
                        )
                        notifyOnLocalAction(
                            Action.ACCEPT.value,
                            ResultCode.ERROR_SENT_ANSWER_SIGNAL_FAIL.value
                        )
                    }
                }, {
                    it.printStackTrace()
                    joinChannelCallBack?.onJoinFail(
                        "send accept fail:${it.message}",
                        ResultCode.ERROR_SENT_ANSWER_SIGNAL_FAIL.value
                    )
                    notifyOnLocalAction(
                        Action.ACCEPT.value,
                        ResultCode.ERROR_SENT_ANSWER_SIGNAL_FAIL.value
                    )
                }).apply {
                    compositeDisposable.add(this)
                }
        } ?: let {
            Logger.warn(TAG, "accept callSignalling is null")
        }
    }

    /**
     * 拒绝通话
     */
    override fun reject(callback: RequestCallback<Void>?) {
        // Declines an incoming call while invited or connecting.
        if (!checkInit()) {
            callback?.onFailed(ResultCode.ERROR_HAS_NOT_INIT.value)
            return
        }
        if (callState != StateEnum.STATE_INVITED.callState && callState != StateEnum.STATE_CONNECTING.callState) {
            Logger.warn(
                TAG,
                "only accept in invited or connecting callState:$callState"
            )
            // In a wrong state, a given callback only hears the failure, while a null callback
            // makes reject reset the call anyway. Both cases report ERROR_WRONG_STATE to
            // listeners.
            if (callback != null) {
                callback.onFailed(ResultCode.ERROR_WRONG_STATE.value)
            } else {
                resetCallState()
            }
            notifyOnLocalAction(Action.REJECT.value, ResultCode.ERROR_WRONG_STATE.value)
            return
        }

        // The reject signal is sent fire-and-forget with the signal captured here. resetCallState
        // runs right after without waiting, and success is reported at once.
        callSignalling?.apply {
            innerVideoCall!!.sendRejectSignal(this, signallingService)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RejectSuccessConsumer<Int>(this), RejectFailureConsumer<Int>(this))
        }
        resetCallState()
        callback?.onSuccess(null)
        notifyOnLocalAction(Action.REJECT.value, ResultCode.SUCCESS.value)
    }

    private fun isChannelOwner(channel: ChannelFullInfo?): Boolean {
        //如果发起者主动退出 逻辑处理为需要关闭房间
        return channel?.getOwner()?.let {
            // The channel owner's owt uid, mapped to a user id, must equal currentUid. A null
            // channel, a null owner or an unknown mapping gives false.
            getUserIdByOwtUid(it) == currentUid
        } ?: false
    }

    /**
     * 挂断通话
     */
    override fun hangup(callback: RequestCallback<Void>?) {
        // Ends the call in whatever state it is in. Idle is an immediate success. In dialog the
        // channel is closed or left, and success, onCallEnd and the local action are reported, but
        // this branch does not call resetCallState. Before dialog, a caller cancels, while a
        // callee, or a call with no stored signal, rejects.
        Logger.info(
            TAG,
            "hangup sid:${callSignalling?.sid}, callState:$callState"
        )
        if (!checkInit()) {
            callback?.onFailed(ResultCode.ERROR_HAS_NOT_INIT.value)
            return
        }
        if (getCurrentState() == StateEnum.STATE_IDLE.value) {
            callback?.onSuccess(null)
            return
        }
        val isCaller = isCaller()
        if (getCurrentState() == StateEnum.STATE_DIALOG.value) {
            //如果发起者主动退出 逻辑处理为需要关闭房间
            if (isChannelOwner(channelFullInfo)) {
                Logger.info(TAG, "hangup closeChannel()")
                rtcEngine.closeChannel()
            } else {
                Logger.info(TAG, "hangup leaveChannel()")
                rtcEngine.leaveChannel()
            }
            callback?.onSuccess(null)
            eventHandlerList.forEach {
                it.onCallEnd(currentUid!!)
            }
            notifyOnLocalAction(
                Action.HANGUP.value,
                ResultCode.SUCCESS.value
            )
            return
        }
        if (isCaller == true) {
            cancel(callback)
        } else {
            reject(callback)
        }
    }

    private fun isCaller(): Boolean? {
        // Null when no call signal is stored. Callers test for true, so null takes the callee
        // path.
        return callSignalling?.let { it.from == currentUid }
    }

    /**
     * 主叫取消
     */
    override fun cancel(callback: RequestCallback<Void>?) {
        // Withdraws an outgoing call while in call out or connecting; wrong-state handling mirrors
        // reject. The cancel signal goes out fire-and-forget, the call resets without waiting, and
        // listeners get onCancelByUserId with the local uid.
        Logger.info(
            TAG,
            "cancel sid:${callSignalling?.sid}, callState:$callState"
        )
        if (!checkInit()) {
            callback?.onFailed(ResultCode.ERROR_HAS_NOT_INIT.value)
            return
        }
        if (callState != StateEnum.STATE_CALL_OUT.callState && callState != StateEnum.STATE_CONNECTING.callState) {
            Logger.warn(
                TAG,
                "only cancel in call out or connecting  callState:$callState"
            )
            if (callback != null) {
                callback.onFailed(ResultCode.ERROR_WRONG_STATE.value)
            } else {
                resetCallState()
            }
            notifyOnLocalAction(
                Action.CANCEL.value,
                ResultCode.ERROR_WRONG_STATE.value
            )
            return
        }

        callSignalling?.apply {
            innerVideoCall!!.sendCancelSignal(this, signallingService)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CancelResultLogger(this), CancelErrorLogger(
                this
            ))
        }

        resetCallState()
        eventHandlerList.forEach {
            it.onCancelByUserId(currentUid!!)
        }
        callback?.onSuccess(null)
        notifyOnLocalAction(Action.CANCEL.value, ResultCode.SUCCESS.value)
    }

    /**
     * 设置图像传输功能开启或关闭
     *
     */
    override fun enableLocalVideo(enable: Boolean) {
        rtcEngine.enableLocalVideo(enable)
    }

    /**
     * 摄像头切换
     */
    override fun switchCamera() {
        // The engine always switches. Before joining, the stored direction is also flipped between
        // 1 and 0 and applied again so the configuration matches; resetCallState sets it back to
        // 1.
        rtcEngine.switchCamera()
        if (!hasJoinChannel()) {
            if (cameraCapturerConfiguration.cameraDirection == 1) {
                cameraCapturerConfiguration.cameraDirection = 0
            } else {
                cameraCapturerConfiguration.cameraDirection = 1
            }
            rtcEngine.setCameraCapturerConfiguration(cameraCapturerConfiguration)
        }
    }


    /**
     * 设置是否向对端发送音频数据
     * @param isMute
     */
    override fun muteLocalAudio(isMute: Boolean) {
        // When joined, only the outgoing stream is muted and innerLocalAudioEnable stays as it
        // was. When not joined, capture itself is turned on or off and the flag records it;
        // resetCallState restores the flag to true.
        if (hasJoinChannel()) {
            rtcEngine.muteLocalAudioStream(isMute)
        } else {
            rtcEngine.enableLocalAudio(!isMute)
            innerLocalAudioEnable = !isMute
        }
    }

    override fun isLocalAudioEnable(): Boolean {
        // Reports the flag, which only the pre-join branch of muteLocalAudio and resetCallState
        // change, so mutes made while joined are not reflected.
        return innerLocalAudioEnable
    }

    /**
     * 设置是否向对端发送视频数据
     * @param isMute
     */
    override fun muteLocalVideo(isMute: Boolean) {
        rtcEngine.muteLocalVideoStream(isMute)
    }

    /**
     * 设置超时时间
     * @param timeOut
     */
    override fun setTimeOut(timeOut: Long) {
        // Values out of range are dropped silently. 20 000 leaves the timeout unchanged, while 90
        // 000 is taken; both bounds are inclusive, in ms.
        if (timeOut >= 30 * 1000 && timeOut <= 120 * 1000) {
            this.callTimeOut = timeOut
        }
    }

    override fun switchCallType(type: ChannelType, callback: RequestCallback<Void>?) {
        // Switches a running call from video to audio; switching to video is refused with
        // ERROR_NOT_SUPPORT_SWITCH_VIDEO_TYPE. It needs a non-idle state, a target type different
        // from the current one, and no switch already in flight.
        if (!checkInit()) {
            callback?.onFailed(ResultCode.ERROR_HAS_NOT_INIT.value)
            return
        }
        if (callState == StateEnum.STATE_IDLE.callState) {
            callback?.onFailed(ResultCode.ERROR_WRONG_STATE.value)
            return
        }
        if (channelType == type) {
            callback?.onFailed(ResultCode.ERROR_UNNECESSARY_SWITCH_CHANNEL_TYPE.value)
            return
        }
        if (switchTypeDisposable?.isDisposed == false) {
            callback?.onFailed(ResultCode.ERROR_ALREADY_IN_SWITCH_CALL_TYPE.value)
            return
        }
        // With no stored signal nothing is sent and the callback is never called.
        callSignalling?.apply {
            Logger.info(TAG, "switchCallType:$type")
            val toUid = getToUid(this)
            when (type) {
                ChannelType.AUDIO -> {
                    switchTypeDisposable = signallingService.sendSignal(
                        toUid, CallSignalling.createChangeTypeAudioSignal(
                            toUid, currentUid!!, this
                        ).toJsonString()
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose {
                            this@NdRtcVideoCallImpl.switchTypeDisposable?.let {
                                compositeDisposable.remove(it)
                            }
                            this@NdRtcVideoCallImpl.switchTypeDisposable = null
                        }
                        .subscribe({
                            // Only a SUCCESS send changes channelType, turns local video off,
                            // stops the preview and tells listeners. Other codes report
                            // ERROR_SENT_SWITCH_SIGNAL_FAIL, and stream errors go to onException.
                            if (it == ResultCode.SUCCESS.value) {
                                this@NdRtcVideoCallImpl.channelType = type
                                rtcEngine.enableLocalVideo(
                                    type != ChannelType.AUDIO
                                )
                                if (type == ChannelType.AUDIO) {
                                    rtcEngine.stopPreview()
                                }
                                eventHandlerList.forEach {
                                    it.onCallTypeChange(type)
                                }
                                callback?.onSuccess(null)
                            } else {
                                callback?.onFailed(ResultCode.ERROR_SENT_SWITCH_SIGNAL_FAIL.value)
                            }
                        }, {
                            it.printStackTrace()
                            callback?.onException(it)
                        }).apply {
                            compositeDisposable.add(this)
                        }
                }
                ChannelType.VIDEO -> {
                    callback?.onFailed(ResultCode.ERROR_NOT_SUPPORT_SWITCH_VIDEO_TYPE.value)
                    return
                }
            }
        }
    }

    /**
     * 设置音频扬声器模式
     * @param speaker
     */
    override fun setLoudSpeakerMode(speaker: Boolean) {
        // Before joining, the choice becomes the default route and audio routing monitoring
        // starts. Once joined, the speakerphone is switched directly.
        if (!hasJoinChannel()) {
            rtcEngine.setDefaultAudioRoutetoSpeakerphone(speaker)
            rtcEngine.startAudioRoutingMonitor()
        } else {
            rtcEngine.setEnableSpeakerphone(speaker)
        }
    }

    override fun isLoudSpeakerEnable(): Boolean {
        return rtcEngine.isSpeakerphoneEnabled()
    }

    override fun getCallDuration(): Long {
        // In dialog the duration is measured live from dialogStart; otherwise it is the value
        // stored at the last return to idle. Example: a dialog that started at 5 000 ms, read at
        // 65 000 ms, gives 60 000.
        return if (callState.state == StateEnum.STATE_DIALOG.value) {
            SystemClock.elapsedRealtime() - dialogStart
        } else {
            callDuration
        }
    }


    private fun checkInit(): Boolean {
        // Initialised means only a non-empty currentUid; the services are not checked here.
        return (!this@NdRtcVideoCallImpl.currentUid.isNullOrEmpty()).also {
            Logger.info(TAG, "checkInit:$it")
        }
    }

    /**
     * 与服务绑定断开
     */
    override fun destroy() {
        // Tears down the call and the signalling connections, and clears the listeners and
        // currentUid, so checkInit fails until init runs again. When called off the main thread,
        // resetCallState is posted and runs after the rest of this method.
        Logger.info(TAG, "destroy rtcEngine:$rtcEngine")
        resetCallState()
        timeOutDisposable?.dispose()
        calleeTimeOutDisposable?.dispose()
        if (this::signallingService.isInitialized) {
            signallingService.stop()
        }
        owtSignallingService?.stop()
        eventHandlerList.clear()
        currentUid = null
        callSignalling = null
    }

    companion object {
        const val TAG = "NdRtcVideoCall"
        const val CURRENT_VERSION = "1.0"

        /**
         * Time limit in ms for one token fetch in createTokenObservable.
         */
        const val GET_OWT_TOKEN_TIMEOUT = 5000L
        /**
         * How long in ms doJoinChannel waits on the token subject before reporting
         * ERROR_GET_OWT_TOKEN_FAIL.
         */
        const val GET_OWT_TOKEN_TIMEOUT_WAIT = 15000L
        const val CALL_RESP_WAITING_TIMEOUT = 3000L
        const val HEARTBEAT_INTERVAL = 10000L
        const val HEARTBEAT_TIMEOUT = 60000
        /**
         * Initial value of callTimeOut in ms.
         */
        const val DEFAULT_TIME_OUT = 60000L
        const val EXTRA_KEY_CALL_SID = "callSid"
    }


    //------------------------------- getter setter -----------------------

    internal fun getEventHandlerList(): CopyOnWriteArraySet<NdRtcCallingEventHandler> {
        // These internal accessors return the live instances themselves, so changes made through
        // them affect this call directly.
        return eventHandlerList
    }

    internal fun getCallbackHandler(): Handler {
        return callbackHandler
    }

    internal fun getCallees(): HashMap<String, Callee> {
        return callees
    }

    internal fun getCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    internal fun getRoomUserIds(): HashMap<String, String> {
        return roomUserIds
    }

    internal fun getCameraCapturerConfiguration(): CameraCapturerConfiguration {
        return cameraCapturerConfiguration
    }

    internal fun getRtcEventHandler() = rtcEventHandler
    internal fun getSignallingHandler() = signallingHandler


    override fun getVersion(): String {
        return CURRENT_VERSION
    }


    /**
     * Per-type behaviour of a call, created by setCallType. The send methods return an Observable
     * of a result code, which callers here compare with ResultCode.SUCCESS. The on methods receive
     * state changes and accept events together with processVideoCall.
     */
    interface IInnerVideoCall {

        fun onUserLeave(videoCall: ISignalProcess.IVideoCall, uid: String)

        fun onCallStateChanged(state: Int, videoCall: ISignalProcess.IVideoCall)

        fun onHangup(callSignal: CallSignalling, signalService: SignallingService)

        fun onChannelEnd(callSignal: CallSignalling, videoCall: ISignalProcess.IVideoCall)

        fun sendJoinFailSignal(
            callSignal: CallSignalling,
            signalService: SignallingService
        ): Observable<Int>

        fun sendAcceptSignal(
            callSignal: CallSignalling,
            signalService: SignallingService
        ): Observable<Int>

        fun sendRejectSignal(
            callSignal: CallSignalling,
            signalService: SignallingService
        ): Observable<Int>

        fun sendCancelSignal(
            callSignal: CallSignalling,
            signalService: SignallingService
        ): Observable<Int>

        fun onAccept(videoCall: ISignalProcess.IVideoCall)

        companion object {

            // P2P gets P2PVideoCallImpl; every other type gets GroupVideoCallImpl.
            fun createInnerVideoCall(callType: CallType, currentUid: String):
                    IInnerVideoCall {
                return if (callType == CallType.P2P) {
                    P2PVideoCallImpl(
                        currentUid
                    )
                } else {
                    GroupVideoCallImpl(
                        currentUid
                    )
                }
            }


        }

    }
}
