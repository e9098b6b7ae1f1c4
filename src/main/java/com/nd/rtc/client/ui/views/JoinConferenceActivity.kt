/*
 * Runs one attempt to enter a conference, from launching this page to reporting whether the join
 * happened. The companion's startJoinConference starts the page when subscribed, passing params,
 * options and an optional ticket as intent extras, and resolves with the first Boolean pushed into
 * the shared publishSubject. onCreate reads the extras and registers defaultEventHandler, and the
 * flow waits until the screen reaches the target orientation. It then applies the conference
 * config on the network scheduler and, if device testing is enabled, shows DeviceTestingFragment
 * and waits for its onEnterMeeting callback. Joining uses the supplied ticket or fetches one over
 * HTTP, with a password prompt and retry on an attendee-key error; onJoinChannelSuccess opens the
 * conference screen, and finish, onStop and onDestroy report hasJoined() to the caller.
 */
package com.nd.rtc.client.ui.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.nd.rtc.client.sdk.adapter.Constants
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.request.JoinConferenceReq
import com.nd.rtc.client.sdk.adapter.client.response.Ticket
import com.nd.rtc.client.sdk.adapter.client.utils.HttpErrorInfo
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.floating.FloatConferenceService
import com.nd.rtc.client.ui.options.ConfOptions
import com.nd.rtc.client.ui.params.ConfParams
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.dialogs.ILoadingDialog
import com.nd.rtc.client.ui.views.fragments.DeviceTestingFragment
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * @Description: 加入会议页面
 */
open class JoinConferenceActivity : AppCompatActivity(), DeviceTestingFragment.ICallback {

    // 当前会议上下文信息
    internal var mConfParams: ConfParams? = null
    /**
     * Read from the intent, replaced by onEnterMeeting when the testing fragment finishes, and
     * given mode and forceMode from the channel on join success before being passed to the
     * conference screen.
     */
    internal var mConfOptions: ConfOptions? = null
    /**
     * Holds the password-prompt subscription; it is disposed before each new prompt, so only one
     * prompt is subscribed at a time.
     */
    var showInputDisposable: Disposable? = null
    /**
     * When the intent carries a ticket, joinConference skips the HTTP request. It is also set
     * after a fetched ticket is used, so a later joinConference call reuses it.
     */
    private var mTicket: Ticket? = null
    /**
     * Holds either the HTTP ticket request or the engine join call. onNewIntent and onStop treat a
     * non-null, undisposed value as a join still in progress.
     */
    private var mJoinDisposable: Disposable? = null
    private var testDisposable: Disposable? = null
    /**
     * Set when startJoinConference begins and subtracted in joinConferenceWithTicket to log how
     * long the steps before the engine join took.
     */
    private var startTime = 0L

    /**
     * 默认事件监听，进会成功可关闭
     */
    private var defaultEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
        // Registered in onCreate and removed in onDestroy. A join counts as done only when this
        // callback fires, not when the engine join call returns.
        override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(roomId, uid, elapsed)

            // Ignores a success callback meant for another conference: if the id in mConfParams
            // differs from the service's current id, the page closes without opening the
            // conference screen.
            if (mConfParams?.getConferenceId() !=
                    ConferenceManager.getInstance().conferenceService.getCurrentConferenceId()) {
                Logger.warn(TAG, "different conferenceId:${mConfParams?.getConferenceId()}, newConferenceId:${ConferenceManager.getInstance().conferenceService.getCurrentConferenceId()}")
                finish()
                return
            }

            FloatConferenceService.startService(applicationContext)
            // Serialization here only feeds the log; if it throws, the error is logged and the
            // join still goes ahead.
            try {
                Logger.info(TAG, "confParams ===> ${ObjectMapperUtils.getMapperInstance().writeValueAsString(mConfParams)}, " +
                        "confOptions ===> ${ObjectMapperUtils.getMapperInstance().writeValueAsString(mConfOptions)}")
            } catch (e: Exception) {
                Logger.error(TAG, e.message, e)
            }

            //设置房间的模式
            ConferenceManager.getInstance().inConferenceService.getChannelMode()?.let {
                // When the service reports a channel mode, its forceMode and its mode (converted
                // by Constants.modeToInt) overwrite the options. Otherwise forceMode is cleared
                // and mode is set to 1.
                Logger.info(TAG, "channelMode:${it.mode}, forceMode:${it.forceMode}, conferenceId:${mConfParams?.getConferenceId()}")
                mConfOptions?.forceMode = it.forceMode
                mConfOptions?.mode = Constants.modeToInt(it.mode)
            } ?: let {
                Logger.warn(TAG, "channelMode is null use meeting mode conferenceId:${mConfParams?.getConferenceId()}")
                mConfOptions?.forceMode = false
                mConfOptions?.mode = 1 //使用普通会议
            }

            // The options changed above are the ones passed on, so the conference screen gets the
            // channel's mode and not the one first requested.
            ConferenceActivityDelegate.getInstance().startActivityAfterJoin(this@JoinConferenceActivity,
                    mConfParams, mConfOptions, null)
            finish()
        }

        // Only states 1 and 5 act here. State 1 closes the page quietly. State 5 toasts
        // defaultJoinFail with the reason appended in brackets, for example reason 3 gives "…[3]".
        // Other states are only logged.
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            Logger.info(TAG, "onConnectionStateChanged state:$state, reason:$reason")
            when (state) {
                1 -> {
                    finish()
                }
                5 -> {
                    ToastUtils.toast("${defaultJoinFail}[$reason]")
                    finish()
                }
            }
        }
    }
    /**
     * Tablets target landscape and phones portrait. The join flow starts only once the current
     * configuration matches this value.
     */
    private val targetOrientation by lazy {
        if (ScreenUtils.isTablet(this)) {
            Configuration.ORIENTATION_LANDSCAPE
        } else {
            Configuration.ORIENTATION_PORTRAIT
        }
    }
    /**
     * A BehaviorSubject, so a value pushed in onCreate before checkDeviceTesting subscribes is
     * still replayed to its take(1).
     */
    private val orientationPublish by lazy {
        BehaviorSubject.create<Int>()
    }

    /**
     * A PublishSubject, so only values sent after subscription count. onEnterMeeting sends here
     * after doOnSubscribe in checkDeviceTesting has shown the fragment.
     */
    internal val checkTestingPublish by lazy {
        PublishSubject.create<Boolean>()
    }

    /**
     * Created on first use and shared by the ticket fetch and the engine join. It is dismissed
     * when the testing fragment appears and in onDestroy.
     */
    internal val loadingDialog: ILoadingDialog by lazy { ILoadingDialog.createLoadingDialog(this) }
    /**
     * Resolved once, on first use, so the mode at that moment fixes the text for the rest of the
     * page's life. Mode 2 picks the classroom wording.
     */
    private val defaultJoinFail by lazy {
        if (mConfOptions?.mode == 2) {
            getString(R.string.ndrtc_classroom_leave_due_to_login_failed)
        } else {
            getString(R.string.ndrtc_leave_due_to_login_failed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SENSOR_ variants still let the device rotate between the two landscape or the two
        // portrait directions.
        val tempOrientation = if (ScreenUtils.isTablet(this)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // If applying the orientation throws, the error is logged and ignored so the page still
        // loads.
        try {
            requestedOrientation = tempOrientation
        } catch (e: Throwable) {
            Logger.warn(TAG, "onCreate setRequestedOrientation fail", e)
        }
        setContentView(R.layout.ndrtc_activity_loading)

        // Lays the content out under a transparent status bar.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window?.statusBarColor = Color.TRANSPARENT

        NdRtcDatabase.initialize(applicationContext)

        // If the extras are missing or unreadable, the page closes at once. finish still reports
        // hasJoined() to the waiting caller.
        if (!initParams(intent)) {
            finish()
            return
        }

        //监听onJoinChannelSuccess，表示进会成功
        ConferenceManager.getInstance().inConferenceService.addHandler(defaultEventHandler)
        Logger.info(TAG, "onCreate orientation:${resources.configuration.orientation}, targetOrientation:$targetOrientation")
        // If the screen already has the target orientation, the flow is released now. Otherwise
        // onConfigurationChanged releases it after the rotation.
        if (resources.configuration.orientation == targetOrientation) {
            orientationPublish.onNext(targetOrientation)
        }

        // Called even before the orientation matches, because checkDeviceTesting itself waits on
        // orientationPublish.
        startJoinConference()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.info(TAG, "onConfigurationChanged orientation:${resources.configuration.orientation}, targetOrientation:$targetOrientation")
        // Every matching change emits again, but checkDeviceTesting takes only the first value.
        if (resources.configuration.orientation == targetOrientation) {
            orientationPublish.onNext(resources.configuration.orientation)
        }
    }

    /**
     * Returns false for a null intent or a failed extra read. A cast failure is caught and also
     * gives false. The ticket is optional and is read only when present.
     */
    private fun initParams(intent: Intent?): Boolean {
        try {
            intent?.let {
                mConfParams = it.getSerializableExtra(INTENT_KEY_CONF_PARAMS) as ConfParams
                mConfOptions = it.getSerializableExtra(INTENT_KEY_CONF_OPTIONS) as ConfOptions
                if (it.hasExtra(INTENT_KEY_TICKET)) {
                    mTicket = it.getSerializableExtra(INTENT_KEY_TICKET) as Ticket
                }

                if (mConfParams == null || mConfOptions == null) {
                    Logger.warn(TAG, "initParams mConfParams == null || mConfOptions == null return")
                    return false
                }
            } ?: return false
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.warn(TAG, "initParams fail:${e.message}")
            return false
        }
        return true
    }

    /**
     * Restarts the flow with the new extras only when no join is in progress and the connection
     * state is 1. Otherwise the new intent is logged and ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val state = ConferenceManager.getInstance().inConferenceService.getConnectionState()
        // True only when a join subscription exists and is not yet disposed.
        val isInJoin = mJoinDisposable?.isDisposed == false
        Logger.info(TAG, "onNewIntent isInJoin:$isInJoin, state:$state")
        if (!isInJoin && state == 1) {
            initParams(intent)
            startJoinConference()
        }
    }

    override fun onStop() {
        super.onStop()
        val state = ConferenceManager.getInstance().inConferenceService.getConnectionState()
        // With no join in flight and state 1, reports hasJoined() while the page is hidden. A
        // caller that already got a value through take(1) does not see later reports.
        if (mJoinDisposable?.isDisposed != false && state == 1) {
            Logger.info(TAG, "onStop mJoinDisposable?.isDisposed != false && mState:$state")
            publishSubject.onNext(ConferenceManager.getInstance().inConferenceService.hasJoined())
        }
    }

    /**
     * Every finish sends the current hasJoined() to the shared subject. Through take(1), only the
     * first report reaches a waiting caller.
     */
    override fun finish() {
        super.finish()
        publishSubject.onNext(ConferenceManager.getInstance().inConferenceService.hasJoined())
    }

    /**
     * Emits true when the join should go ahead. It waits for the first target-orientation value,
     * applies the conference config on the network scheduler, and then reads the testing flags on
     * the main thread. If either flag is on, it shows the testing fragment and waits for
     * checkTestingPublish.
     */
    private fun checkDeviceTesting(): Observable<Boolean> {
        return orientationPublish.take(1)
                .flatMap {
                    // defer delays building the source until subscription, so the config
                    // transformer's work happens on the network scheduler chosen below.
                    Observable.defer {
                        Observable.just(it)
                    }.compose(ConferenceManager.getInstance().conferenceService.applyConfigTransformer(applicationContext, mConfOptions, mConfParams))
                            .subscribeOn(SchedulersUtils.netScheduler)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Read after the config transformer has run, so both flags reflect the config
                    // it applied.
                    val isDeviceTestingOpen = ConferenceManager.getInstance().conferenceSettingsHelper.isDeviceTestingOpen()
                    val isLocalDeviceTestingOpen = ConferenceManager.getInstance().conferenceSettingsHelper.isLocalDeviceTestingOpen()
                    Logger.info(TAG, "checkDeviceTesting isDeviceTestingOpen:$isDeviceTestingOpen, isLocalDeviceTestingOpen:$isLocalDeviceTestingOpen")
                    if (!isDeviceTestingOpen && !isLocalDeviceTestingOpen) {
                        Observable.just(true)
                    } else {
                        // doOnSubscribe commits the fragment before waiting, and hides the loading
                        // dialog so the fragment is visible. commitAllowingStateLoss lets the
                        // commit go through even after the state has been saved.
                        checkTestingPublish.take(1)
                                .doOnSubscribe {
                                    loadingDialog.dismiss()
                                    val fragment = DeviceTestingFragment()
                                    val bundle = Bundle()
                                    bundle.putSerializable("conf_options", mConfOptions)
                                    fragment.arguments = bundle
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.flContainer, fragment, "device_testing")
                                            .commitAllowingStateLoss()
                                }
                    }
                }
    }

    /**
     * If the delegate already reports a join, this opens the conference screen directly and
     * closes. Otherwise it shows the loading dialog and runs checkDeviceTesting; false or an error
     * closes the page, and true calls joinConference.
     */
    private fun startJoinConference() {
        if (ConferenceActivityDelegate.getInstance().hasJoined()) {
            ConferenceActivityDelegate.getInstance().startActivity(applicationContext, mConfParams, mConfOptions, null)
            Logger.info(TAG, "already join")
            finish()
            return
        }

        Logger.info(TAG, "startJoinConference")

        loadingDialog.show(this)
        startTime = SystemClock.elapsedRealtime()
        // Drops any earlier check so that a restart from onNewIntent does not run two checks at
        // once.
        testDisposable?.dispose()
        testDisposable = checkDeviceTesting()
                .compose(AutoDisposeObservableTransformer(this))
                .compose(ServiceApiErrorHandlerTransformer(this, false))
                .subscribe({
                    Logger.info(TAG, "startJoinConference checkDeviceTesting:$it")
                    if (it) {
                        joinConference()
                    } else {
                        finish()
                    }
                }, {
                    Logger.warn(TAG, "startJoinConference fail:${it.message}", it)
                    finish()
                })
    }

    /**
     * Called once the checks pass and again after each password entry. It reuses mTicket when set
     * and otherwise fetches a ticket over HTTP.
     */
    internal fun joinConference() {
        Logger.info(TAG, "joinConference conferenceId:${mConfParams?.getConferenceId()}")
        loadingDialog.show(this)
        if (mTicket != null) {
            joinConferenceWithTicket(mTicket!!)
        } else {
            // The request carries the attendee key from the params; after a password prompt, this
            // is the value the prompt returned.
            val reqBody = JoinConferenceReq.create(this).apply { attendeeKey = mConfParams?.attendeeKey }
            mJoinDisposable?.dispose()
            mJoinDisposable = ServiceManager.joinConference(mConfParams!!.getConferenceId(), reqBody)
                    .map {
                        Ticket().apply {
                            roomId = it.roomId
                            token = it.token
                            uid = it.uid
                        }
                    }
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(AutoDisposeObservableTransformer(this))
                    .subscribe({
                        joinConferenceWithTicket(it)
                    }, {
                        // The code decides the branch and the message is what gets toasted; see
                        // parseErrorCode.
                        val pair = parseErrorCode(it)
                        when (pair.first) {
                            "IMP/ATTENDEE_KEY" -> {
                                // An attendee-key error toasts the message and opens a password
                                // prompt. The entered value goes into the params, into the
                                // conference service and into this page's intent, and then the
                                // join is retried. A wrong key leads to another prompt, and an
                                // error from the prompt closes the page.
                                Logger.info(TAG, "show input password conferenceId:${mConfParams?.getConferenceId()}")
                                ToastUtils.toast(pair.second)
                                showInputDisposable?.dispose()
                                showInputDisposable = BaseConferenceActivity.showInputPasswordObservable(this, mConfParams!!)
                                        .compose(AutoDisposeObservableTransformer(this))
                                        .subscribe({ md5AttendeeKey ->
                                            val intent = getIntent()
                                            mConfParams?.apply {
                                                attendeeKey = md5AttendeeKey
                                                val conferenceService = ConferenceManager.getInstance().conferenceService
                                                conferenceService.setConfParams(this)
                                                intent.putExtra(INTENT_KEY_CONF_PARAMS, mConfParams as java.io.Serializable?)
                                            }
                                            joinConference()
                                        }, {
                                            it.printStackTrace()
                                            finish()
                                        })
                            }
                            else -> {
                                // An empty code means the error could not be parsed as HTTP error
                                // info, so it is logged as an error with a wrapping exception.
                                // Parsed codes are only warned.
                                if (pair.first.isEmpty()) {
                                    Logger.error(TAG, "join fail1: ${it.message}", NDRtcException("ERROR-JOIN-FAIL", it))
                                } else {
                                    Logger.warn(TAG, "join fail2: ${it.message}")
                                }
                                ToastUtils.toast(pair.second)
                                finish()
                            }
                        }
                    })
        }
    }

    /**
     * Maps an error to a pair of code and message. For example, "IMP/IS_BAN" gives the ban string,
     * an unknown code with an empty message gives defaultJoinFail, and an unparseable error gives
     * ("", defaultJoinFail).
     */
    internal fun parseErrorCode(err: Throwable): Pair<String, String> {
        return HttpErrorInfo.parserErrorInfo(err)?.let { info ->
            val errMessage = when (info.code) {
                "IMP/IS_BAN" -> getString(R.string.ndrtc_classroom_live_ban)
                "IMP/USER_KICKED_OUT_ALWAYS" -> getString(R.string.ndrtc_classroom_login_failed_hangup_forever)
                else -> info.message.takeIf { it.isNotEmpty() } ?: defaultJoinFail
            }
            Pair(info.code, errMessage)
        } ?: Pair("", defaultJoinFail)
    }

    /**
     * Pushes params and options to the conference service, then applies device options, the
     * speaker route, the default for muting remote video and voice stimulation, all before the
     * engine join call. A return of -1 or an error toasts and closes the page; any other value
     * waits for onJoinChannelSuccess.
     */
    private fun joinConferenceWithTicket(ticket: Ticket) {
        Logger.info(TAG, "joinConference http coast:${SystemClock.elapsedRealtime() - startTime}")
        ConferenceManager.getInstance().conferenceService.setConfParams(mConfParams)
        ConferenceManager.getInstance().conferenceService.setConfOptions(mConfOptions)
        BaseConferenceActivity.setDeviceOption(this, mConfOptions!!)
        // 未禁用扬声器时默认使用扬声器
        val defaultEnableSpeaker = mConfOptions?.isNoSpeaker!!.not()
        ConferenceManager.getInstance().inConferenceService
                .getInConferenceAudioController()
                .setDefaultAudioRoutetoSpeakerphone(defaultEnableSpeaker)
        //开启几个默认配置
        ConferenceManager.getInstance()
                .inConferenceService
                .getInConferenceVideoController()
                .setDefaultMuteAllRemoteVideoStreams(ConferenceManager.getInstance()
                        .conferenceSettingsHelper
                        .isDefaultMuteAllRemoteVideoStreams)
        // 默认打开动态音量
        ConferenceManager.getInstance().inConferenceService.setVoiceStimulation(true, false)
        mTicket = ticket
        // Registers the delegate's event handling before the engine join starts.
        ConferenceActivityDelegate.getInstance().addEventHandle()
        mJoinDisposable?.dispose()
        // Wrapping the engine call in Observable.create lets ServiceApiSchedulersTransformer
        // choose the thread it runs on, and lets the auto-dispose transformer cancel delivery of
        // its result.
        mJoinDisposable = Observable.create<Int> {
            it.onNext(ConferenceManager.getInstance().inConferenceService.joinConference(ticket))
            it.onComplete()
        }
                .compose(ServiceApiSchedulersTransformer())
                .compose(AutoDisposeObservableTransformer(this))
                .subscribe({
                    Logger.info(TAG, "joinConferenceWithTicket ret:$it")
                    if (it == -1) {
                        ToastUtils.toast(defaultJoinFail)
                        finish()
                    }
                }, {
                    Logger.error(TAG, "joinConferenceWithTicket failed ${it.message}", it)
                    ToastUtils.toast(defaultJoinFail)
                    finish()
                })
    }

    /**
     * Removing the handler stops join callbacks from reaching a destroyed page. The final report
     * lets a caller that is still waiting resolve.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 移除进会监听器
        ConferenceManager.getInstance().inConferenceService.removeHandler(defaultEventHandler)

        loadingDialog.dismiss()
        publishSubject.onNext(ConferenceManager.getInstance().inConferenceService.hasJoined())
    }

    /**
     * Called by DeviceTestingFragment. The fragment's options replace the current ones, then true
     * releases the wait in checkDeviceTesting so joinConference runs.
     */
    override fun onEnterMeeting(confOptions: ConfOptions) {
        Logger.info(TAG, "onEnterMeeting")
        mConfOptions = confOptions
        checkTestingPublish.onNext(true)
    }

    /**
     * Behaves the same under a separate class, which getTargetActivityClass picks when
     * isStartAlone is set.
     */
    class JoinConferenceRemoteActivity : JoinConferenceActivity()

    companion object {
        const val TAG = "JoinConferenceActivity"
        // 通知一次加入会议的结果，表示是否成功加入会议
        private val publishSubject by lazy { PublishSubject.create<Boolean>() }

        /**
         * Extra keys shared by the launcher, initParams and the password retry, which rewrites
         * CONF_PARAMS.
         */
        private const val INTENT_KEY_CONF_PARAMS = "CONF_PARAMS"
        private const val INTENT_KEY_CONF_OPTIONS = "CONF_OPTIONS"
        private const val INTENT_KEY_TICKET = "TICKET"

        private fun getTargetActivityClass(): Class<out AppCompatActivity> {
            return if (ConferenceManager.getInstance().isStartAlone) {
                JoinConferenceRemoteActivity::class.java
            } else {
                JoinConferenceActivity::class.java
            }
        }

        /**
         * Nothing is launched until the result is subscribed, and each subscription launches the
         * page again. The result is the first hasJoined() value reported by any instance of the
         * page, since publishSubject lives in the companion object.
         */
        fun startJoinConference(context: Context, confParams: ConfParams, confOptions: ConfOptions, ticket: Ticket?):
                Observable<Boolean> {
            return publishSubject.take(1)
                    .doOnSubscribe {
                        val intent = Intent(context, getTargetActivityClass()).apply {
                            putExtra(INTENT_KEY_CONF_PARAMS, confParams as java.io.Serializable?)
                            putExtra(INTENT_KEY_CONF_OPTIONS, confOptions as java.io.Serializable?)
                            if (ticket != null) {
                                putExtra(INTENT_KEY_TICKET, ticket)
                            }
                            if (context !is Activity) {
                                // 如果非Activity启动需要加FLAG_ACTIVITY_NEW_TASK
                                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        }
                        context.startActivity(intent)
                    }
        }
    }
}
