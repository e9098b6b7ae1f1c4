/*
 * Runs the conference screen from creation to join. On create it checks that the conference
 * manager is initialized and that the conference service holds params and options. It then lays
 * out the subclass views, attaches to the shared ConferenceActivityDelegate, registers RTC event
 * handlers, requests runtime permissions and joins. The join uses a ticket from the intent under
 * "bk_ticket" or fetches one from the service. Service error codes lead to a force-leave dialog,
 * an attendee-password prompt or a return to the app launcher, and the dialog's retry drops the
 * ticket and runs the permission and join chain again. finish broadcasts ACTION_LEAVE_CHANNEL
 * while the service has not joined.
 */
package com.nd.rtc.client.ui.views

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.request.JoinConferenceReq
import com.nd.rtc.client.sdk.adapter.client.response.Ticket
import com.nd.rtc.client.sdk.adapter.client.utils.HttpErrorInfo
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.floating.FloatConferenceService
import com.nd.rtc.client.ui.options.ConfOptions
import com.nd.rtc.client.ui.params.ConfParams
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.MD5
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.dialogs.BaseDialog
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.ui.views.dialogs.ForceLeaveDialog
import com.nd.rtc.client.ui.views.widgets.menus.CameraMenuWidget
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.Serializable

abstract class BaseConferenceActivity : BaseActivity() {
    /**
     * Publicly readable but set only here. It is reloaded from conferenceService in
     * checkParamsValid and onNewIntent, and the password flow writes a hashed attendeeKey into it.
     */
    var mConfParams: ConfParams? = null
        protected set
    /**
     * Decides which permissions are requested and which devices are enabled.
     * checkPermissionAndJoin, joinConference and joinConferenceWithTicket dereference it with !!,
     * so they must run only after checkParamsValid has set it.
     */
    protected var mConfOptions: ConfOptions? = null

    /**
     * Subscription of the current permission request. Non-null and not disposed means a request is
     * still pending, which inCheckPermission reports to onNewIntent.
     */
    private var checkPermissionDisposable: Disposable? = null

    /**
     * Per-instance guard so the suffix is tried once. It is set before the call, so a call that
     * throws is not tried again.
     */
    private var hasSetDataDirectorySuffix = false

    /**
     * Dismissed and cleared only by dismissFeedbackDialog.
     */
    private var feedbackDialog: Dialog? = null
    /**
     * Last force-leave dialog shown. dismissForceLeaveDialog dismisses it but keeps the reference.
     */
    protected var mForceLeaveDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 28+, when the conference runs in its own process, WebView needs a distinct data
        // directory. setDataDirectorySuffix throws if WebView is already in use in the process,
        // which is why the call is wrapped in try/catch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ConferenceManager.getInstance()
                .isStartAloneProcess(applicationContext)) {
            if (!hasSetDataDirectorySuffix) {
                try {
                    hasSetDataDirectorySuffix = true
                    Logger.info(TAG, "setDataDirectorySuffix(_ndrtc_startalone)")
                    WebView.setDataDirectorySuffix("_ndrtc_startalone")
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        }
        // Runs on every create, before validation, so it happens even when innerOnCreate later
        // finishes the activity.
        NdRtcDatabase.initialize(applicationContext)
        innerOnCreate()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // getIntent() still returns the intent the activity was started with, because setIntent is
        // not called here. Any restart below therefore reuses the original intent.
        val hasJoined = ConferenceActivityDelegate.getInstance().hasJoined()
        Logger.info(TAG, "onNewIntent hasJoin:$hasJoined")
        if (!hasJoined) {
            // Not joined and a permission request is pending: the activity restarts itself. Not
            // joined and no request pending: nothing happens.
            if (inCheckPermission()) {
                finish()
                startActivity(getIntent())
            }
        } else {
            // Already joined: dialogs from the earlier state are closed before the service's
            // current params are compared.
            dismissForceLeaveDialog()
            dismissFeedbackDialog()
            val confParams = ConferenceManager.getInstance().conferenceService.confParams
            if (confParams != null && mConfParams != null) {
                // Example: this activity holds conference "A" and the service now holds "B", so it
                // finishes and relaunches. If both hold "A", it adopts the service's params and
                // options below.
                if (confParams.conferenceId != mConfParams!!.conferenceId) {
                    Logger.warn(TAG,
                        "onNewIntent params is diff last:${mConfParams!!.conferenceId}, new:${
                            confParams.conferenceId
                        } return")
                    finish()
                    startActivity(getIntent())
                    return
                }
            }
            mConfParams = confParams
            mConfOptions =
                ConferenceManager.getInstance().conferenceService.confOptions
            // The service no longer has params or options, so the screen cannot continue.
            if (mConfParams == null || mConfOptions == null) {
                Logger.warn(TAG, "onNewIntent params is null return")
                finish()
            }

        }
    }

    /**
     * Order matters here. Validation runs first because it finishes the activity and returns
     * early. Handlers are registered before checkPermissionAndJoin so that onJoinChannelSuccess
     * reaches them.
     */
    private fun innerOnCreate() {
        if (!checkParamsValid()) {
            return
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        resetViews()
        val window = window
        val contentView = window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        // The layout is set only when the content frame is empty, so findViews runs only right
        // after inflation.
        if (contentView.childCount == 0) {
            setContentView(getLayoutId())
            findViews()
        }
        // After this, ConferenceActivityDelegate.hasJoined answers the joined checks in
        // onNewIntent and joinConference.
        ConferenceActivityDelegate.getInstance().attach(this)

        for (handler in eventHandlerList) {
            inConferenceService.addHandler(handler)
        }

        initViews()
        checkPermissionAndJoin()
    }

    /**
     * Subclasses may override this to add handlers. It is read in both innerOnCreate and
     * onDestroy, so an override should return the same handler objects each time for removeHandler
     * to match them.
     */
    protected open val eventHandlerList: List<IRtcEngineEventHandler>
        get() {
            return listOf(defaultEventHandler)
        }

    /**
     * On a successful channel join, the floating-window service is started with the application
     * context.
     */
    private val defaultEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(
            roomId: String,
            uid: String,
            elapsed: Int
        ) {
            super.onJoinChannelSuccess(roomId, uid, elapsed)
            FloatConferenceService.startService(applicationContext)
        }
    }

    /**
     * Applies three gates, and each failure finishes the activity and returns false. An
     * uninitialized manager also opens the launcher activity. The intent only has to carry some
     * extras, because params and options come from conferenceService.
     */
    private fun checkParamsValid(): Boolean {
        if (!ConferenceManager.getInstance().checkInitialized(this)) {
            Logger.warn(TAG, "has not initialized")
            finish()
            startMainLaunch()
            return false
        }
        val data = intent
        if (data == null || data.extras == null) {
            Logger.warn(TAG, "not ready, cannot join 1")
            finish()
            return false
        }

        mConfParams = ConferenceManager.getInstance().conferenceService.confParams
        mConfOptions =
            ConferenceManager.getInstance().conferenceService.confOptions
        if (mConfParams == null || mConfOptions == null) {
            Logger.warn(TAG, "not ready, cannot join 2")
            finish()
            return false
        }

        return true
    }

    /**
     * Opens the app's launcher activity. getLaunchIntentForPackage returns null when the package
     * has none, and then nothing starts.
     */
    internal fun startMainLaunch() {
        val launchIntent =
            packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            startActivity(launchIntent)
        }
    }

    /**
     * Disposes any earlier request so only one permission check is active. Both success and error
     * end in joinConference. On error, local audio and video are disabled first, so the join goes
     * ahead without devices.
     */
    @Synchronized
    private fun checkPermissionAndJoin() {
        val checkPermissionTs = System.currentTimeMillis()
        checkPermissionDisposable?.dispose()
        checkPermissionDisposable =
            checkPermissionObservable(this, mConfOptions!!)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(AutoDisposeObservableTransformer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Runs before the join only on the success path.
                        afterCheckPermission()
                        Logger.info(
                            TAG,
                            "permission check cost = ${(System.currentTimeMillis() - checkPermissionTs)}"
                        )
                        joinConference()
                    }, { err ->
                    Logger.error(
                        TAG, "checkPermissionAndJoin failed " + err.message,
                        NDRtcException("ERROR-PERMISSION-REQUEST-FAIL", err)
                    )
                    inConferenceService.inConferenceAudioController.enableLocalAudio(false)
                    inConferenceService.inConferenceVideoController.enableLocalVideo(false)
                    ToastUtils.toast(R.string.ndrtc_permission_granted_failed)
                    joinConference()
                })
    }

    /**
     * Hook for subclasses. It runs after a successful permission check and before joinConference.
     */
    protected open fun afterCheckPermission() {}

    /**
     * When the delegate reports a join, only the device options are applied again. Otherwise a
     * ticket from the intent is used directly, or one is requested from the service.
     */
    fun joinConference() {
        if (ConferenceActivityDelegate.getInstance().hasJoined()) {
            setDeviceOption(applicationContext, mConfOptions!!)
            Logger.info(TAG, "call joinConference already join skip")
            return
        }
        Logger.info(TAG, "joinConference")
        var ticket: Ticket? = null
        if (intent.extras != null) {
            ticket =
                intent.extras?.getSerializable("bk_ticket") as Ticket?
        }
        if (ticket == null) {
            ServiceManager.joinConference(
                ConferenceManager.getInstance().conferenceService.currentConferenceId,
                JoinConferenceReq.create(this).apply {
                    attendeeKey = mConfParams?.attendeeKey
                }
            )
                .compose(ServiceApiSchedulersTransformer())
                .compose(AutoDisposeObservableTransformer(this))
                .map {
                    val ticket = Ticket()
                    ticket.roomId = it.roomId
                    ticket.token = it.token
                    ticket.uid = it.uid
                    ticket
                }
                .subscribe(
                    { ticket -> joinConferenceWithTicket(ticket) },
                    { err ->
                        var tipsByErrorCode = false
                        // tipsByErrorCode records whether a specific response was shown. If the
                        // error cannot be parsed, or has an unlisted code with an empty message,
                        // it stays false, and the error is logged and dialog reason 2 is shown.
                        HttpErrorInfo.parserErrorInfo(err)?.let { errInfo ->
                            when (errInfo.code) {
                                "IMP/USER_KICKED_OUT_ALWAYS" -> {
                                    // Reason 9 for this code; reason 10 is used for IMP/IS_BAN
                                    // below.
                                    showForceLeaveDialog(9)
                                    tipsByErrorCode = true
                                }
                                "IMP/ATTENDEE_KEY" -> {
                                    // Wrong or missing attendee key: the server message is shown
                                    // and a password prompt replaces any earlier one. Each
                                    // confirmed key is hashed, stored in the params, the service
                                    // and the "conf_params" extra, then joinConference retries.
                                    // This repeats until the key is accepted or the user cancels,
                                    // and cancelling finishes the activity.
                                    ToastUtils.toast(errInfo.message)
                                    showInputDisposable?.dispose()
                                    showInputDisposable = showInputPasswordObservable(
                                        this,
                                        mConfParams!!
                                    )
                                        .compose(AutoDisposeObservableTransformer(this))
                                        .subscribe(
                                            { md5AttendeeKey ->
                                                mConfParams?.let {
                                                    it.attendeeKey = md5AttendeeKey
                                                    ConferenceManager.getInstance().conferenceService.setConfParams(
                                                        mConfParams!!
                                                    )
                                                    intent.putExtra("conf_params", mConfParams as Serializable?)
                                                }
                                                joinConference()
                                            },
                                            {
                                                Logger.warn(
                                                    TAG,
                                                    "showInputPasswordObservable onError:${it.message}",
                                                    it
                                                )
                                                finish()
                                            })
                                    tipsByErrorCode = true
                                }
                                "IMP/IS_BAN" -> {
                                    showForceLeaveDialog(10)
                                    tipsByErrorCode = true
                                }
                                "IMP/UC_TOKEN_NULL",
                                "IMP/UC_TOKEN_ERROR" -> {
                                    // Token errors send the user back to the launcher after
                                    // closing this screen.
                                    finish()
                                    tipsByErrorCode = true
                                    startMainLaunch()
                                }
                                else -> {
                                    // The server message is shown through a reason-1 dialog only
                                    // when it is non-empty. Otherwise the generic handling below
                                    // applies.
                                    if (errInfo.message.isNotEmpty()) {
                                        showForceLeaveDialog(
                                            1,
                                            errInfo.message
                                        )
                                        tipsByErrorCode = true
                                    }
                                }
                            }
                        }
                        if (!tipsByErrorCode) {
                            Logger.error(
                                TAG,
                                "get token failed " + err.message,
                                NDRtcException("ERROR-JOIN-FAIL", err)
                            )
                            showForceLeaveDialog(2)
                        }
                    })
        } else {
            joinConferenceWithTicket(ticket)
        }
    }

    /**
     * Subscription of the pending password prompt, disposed before a new prompt starts.
     */
    private var showInputDisposable: Disposable? = null

    /**
     * Returns at once if the activity was destroyed before the asynchronous ticket arrived. Device
     * options are applied before the join call, so local audio and video match the permissions
     * actually available.
     */
    private fun joinConferenceWithTicket(ticket: Ticket) {
        if (isDestroyed) {
            return
        }
        setDeviceOption(applicationContext, mConfOptions!!)
        Observable.create<Int> { emitter ->
            emitter.onNext(inConferenceService.joinConference(ticket))
            emitter.onComplete()
        }.compose(ServiceApiSchedulersTransformer())
            .compose(ServiceApiErrorHandlerTransformer(this))
            .compose(AutoDisposeObservableTransformer(this))
            .subscribe {
                // A result of -1 shows a reason-1 dialog. Other results are ignored here.
                if (it == -1) {
                    showForceLeaveDialog(1)
                }
            }
    }

    /**
     * Called in innerOnCreate before the layout check, and again in onDestroy.
     */
    protected abstract fun resetViews()

    /**
     * Called only when the layout was just inflated.
     */
    protected abstract fun findViews()

    /**
     * Called on create and again from the force-leave dialog's retry.
     */
    abstract fun initViews()

    /**
     * Layout resource set in innerOnCreate when the content frame is empty.
     */
    protected abstract fun getLayoutId(): Int

    /**
     * The toast flag goes to the service as well as controlling the toasts shown here.
     */
    protected fun setVoiceStimulation(voiceStimulation: Boolean, toast: Boolean) {
        Logger.info(TAG, "setVoiceStimulation $voiceStimulation")
        ConferenceManager.getInstance().inConferenceService.setVoiceStimulation(voiceStimulation, toast)
        if (toast) {
            if (voiceStimulation) {
                // 打开人声激励
                ToastUtils.toast(R.string.ndrtc_open_voice_stimulation)
            } else {
                // 关闭人声激励
                ToastUtils.toast(R.string.ndrtc_close_voice_stimulation)
            }
        }
    }

    /**
     * Runs only while joined. A pending unlock-screen request unmutes the camera once and clears
     * the flag, and audio routing is reset on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (ConferenceManager.getInstance().inConferenceService.hasJoined()) {
            if (ConferenceActivityDelegate.getInstance().isUnMuteVideoOnUnLockScreen) {
                CameraMenuWidget.muteLocalVideo(this, false)
                ConferenceActivityDelegate.getInstance().isUnMuteVideoOnUnLockScreen = false
            }
            Logger.info(TAG,
                "onResume resetAudioRouting audioRoute:${ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.audioRoute}")
            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.resetAudioRouting()
        }
    }

    /**
     * The keep-screen-on flag set in innerOnCreate is added again after each configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.info(TAG, "onConfigurationChanged newConfig.orientation = " + newConfig.orientation)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Detaching and handler removal happen only when the manager is initialized. The default
     * handler is also removed explicitly, so it is detached even if an overriding eventHandlerList
     * leaves it out.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.info(TAG, "onDestroy")
        if (ConferenceManager.getInstance().isInitialized) {
            ConferenceActivityDelegate.getInstance().detach(this)
            for (handler in eventHandlerList) {
                inConferenceService.removeHandler(handler)
            }
            inConferenceService.removeHandler(defaultEventHandler)
        }
        resetViews()
        checkPermissionDisposable?.dispose()
        dismissForceLeaveDialog()
    }

    /**
     * Exceptions from dismiss are printed and swallowed, so a dialog whose window is gone does not
     * crash the caller.
     */
    protected open fun dismissFeedbackDialog() {
        try {
            feedbackDialog?.dismiss()
            feedbackDialog = null
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Exceptions are logged rather than thrown, because this runs from onNewIntent, onDestroy and
     * before each new dialog.
     */
    private fun dismissForceLeaveDialog() {
        try {
            mForceLeaveDialog?.dismiss()
        } catch (t: Throwable) {
            Logger.warn(TAG, "dismissForceLeaveDialog " + t.message, t)
        }
    }

    /**
     * Shows a dialog with no extra entries beyond the conference id added later.
     */
    fun showForceLeaveDialog(reason: Int) {
        showForceLeaveDialog(reason, HashMap())
    }

    /**
     * Passes the text under the "message" key of the extra map.
     */
    protected fun showForceLeaveDialog(reason: Int, message: String) {
        showForceLeaveDialog(reason, hashMapOf("message" to message))
    }

    /**
     * Closes any dialog already shown. Reason 6 finishes without a dialog when the current
     * participant is the host. The conference id is written into the passed map. The retry removes
     * "bk_ticket" so the next join fetches a fresh ticket, then reruns initViews and the
     * permission and join chain.
     */
    protected open fun showForceLeaveDialog(reason: Int, extra: MutableMap<String, String>) {
        try {
            dismissForceLeaveDialog()
            if (reason == 6) {
                val hostName = ConferenceManager.getInstance().inConferenceService.currentParticipant
                if (hostName?.isHost == true) {
                    finishActivity()
                    return
                }
            }
            Logger.info(TAG, "showForceLeaveDialog reason:$reason")
            extra["conference_id"] = ConferenceManager.getInstance().conferenceService.currentConferenceId
            val dialog = ForceLeaveDialog(this, reason, extra) {
                intent.removeExtra("bk_ticket")
                initViews()
                checkPermissionAndJoin()
            }
            dialog.show()
            mForceLeaveDialog = dialog
        } catch (t: Throwable) {
            // A failure to show, for example on a finishing activity, is logged instead of thrown.
            Logger.warn(TAG, "showForceLeaveDialog " + t.message, t)
        }
    }

    /**
     * The Throwable is only logged, so the caller's stack appears in the log. The broadcast is
     * limited to this package through setPackage. It is sent only when the manager is initialized
     * and the service has not joined, and carries the conference id and room id.
     */
    override fun finish() {
        super.finish()
        Logger.info(TAG, "call finish", Throwable())
        if (ConferenceManager.getInstance()
                .checkInitialized(this) && !inConferenceService.hasJoined()
        ) {
            val intent = Intent(ACTION_LEAVE_CHANNEL)
            intent.setPackage(packageName)
            intent.putExtra(BUNDLE_KEY_CONFERENCE_ID, inConferenceService.currentConferenceId)
            intent.putExtra(BUNDLE_KEY_ROOM_ID, inConferenceService.channelRoomId)
            sendBroadcast(intent)
        }
    }

    /**
     * Same as finish, public for callers outside the activity.
     */
    fun finishActivity() {
        finish()
    }

    /**
     * True only while a permission subscription exists and has not been disposed.
     */
    private fun inCheckPermission(): Boolean {
        val disposable = checkPermissionDisposable
        return disposable != null && !disposable.isDisposed
    }

    /**
     * Abstract accessors that each subclass must implement.
     */
    abstract fun getLiveView(): View?
    abstract fun getRoomMode(): String?

    companion object {
        // Action and extra keys for the leave broadcast sent by finish.
        const val ACTION_LEAVE_CHANNEL = "action.leave.channel"
        const val BUNDLE_KEY_CONFERENCE_ID = "conferenceId"
        const val BUNDLE_KEY_ROOM_ID = "roomId"

        // Builds the permission list from the options. RECORD_AUDIO is added unless isNoAudio,
        // CAMERA unless isNoVideo, and BLUETOOTH_CONNECT when PermissionUtils says it is needed.
        // An empty list returns Observable.just(true) without prompting. enableSpeaker is only
        // logged.
        fun checkPermissionObservable(
            context: FragmentActivity,
            confOptions: ConfOptions
        ): Observable<Boolean> {
            val enableAudio = !confOptions.isNoAudio
            val enableVideo = !confOptions.isNoVideo
            val enableSpeaker = !confOptions.isNoSpeaker
            Logger.info(
                TAG,
                "checkPermissionAndJoin enableAudio:${enableAudio}, enableVideo:${enableVideo}, enableSpeaker:${enableSpeaker}"
            )
            val permissions = ArrayList<String>()
            if (enableAudio) {
                permissions.add(Manifest.permission.RECORD_AUDIO)
            }
            if (enableVideo) {
                permissions.add(Manifest.permission.CAMERA)
            }
            if (PermissionUtils.needRequestBluetoothPermission(context)) {
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            }

            if (permissions.isNotEmpty()) {
                return PermissionUtils.request(
                    context,
                    *permissions.toTypedArray()
                )
                    .doOnNext { result ->
                        Logger.info(TAG, "request result:$result")
                        // A denied request that included Bluetooth is recorded through
                        // setBluetoothPermissionRequested.
                        if (!result && permissions.contains(Manifest.permission.BLUETOOTH_CONNECT)) {
                            PermissionUtils.setBluetoothPermissionRequested(context)
                        }
                        // Toasts depend on device availability after the request, not on the
                        // request result.
                        val enableMicroPhone: Boolean =
                            PermissionUtils.isRecorderAvailable(context.applicationContext)
                        val enableCamera: Boolean =
                            PermissionUtils.isCameraAvailable(context.applicationContext)
                        // Example: audio and video both wanted and neither available gives the
                        // general toast. Only audio wanted and the microphone unavailable gives
                        // the microphone toast. Both wanted with only the camera unavailable gives
                        // the camera toast.
                        if (enableAudio && enableVideo && !enableMicroPhone && !enableCamera) {
                            ToastUtils.toast(R.string.ndrtc_permission_granted_failed)
                        } else if (enableAudio && !enableMicroPhone) {
                            ToastUtils.toast(R.string.ndrtc_microphone_permission_granted_failed)
                        } else if (enableVideo && !enableCamera) {
                            ToastUtils.toast(R.string.ndrtc_camera_permission_granted_failed)
                        }
                    }
            }
            // Reached only when no permission is needed.
            return Observable.just(true)
        }

        // The microphone is enabled only when the options allow audio and a recorder is available,
        // and the camera follows the same rule. Mirror mode and camera facing are applied only
        // when the camera is enabled. enableSpeaker is only logged.
        fun setDeviceOption(context: Context, confOptions: ConfOptions) {
            val enableAudio = !confOptions.isNoAudio
            val enableVideo = !confOptions.isNoVideo
            val enableSpeaker = !confOptions.isNoSpeaker
            val enableMicroPhone =
                enableAudio && PermissionUtils.isRecorderAvailable(context.applicationContext)
            val enableCamera =
                enableVideo && PermissionUtils.isCameraAvailable(context.applicationContext)
            Logger.info(
                TAG, "setDeviceOption enableAudio:${enableAudio}, enableVideo:${enableVideo}, enableSpeaker:${enableSpeaker}" +
                    ", microphone:${enableMicroPhone},camera:${enableCamera}"
            )
            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.enableLocalAudio(enableMicroPhone)
            if (enableCamera) {
                ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.enableLocalVideo(true)
                // Mirror mode 0 when isCameraMirror is set, otherwise 2.
                if (confOptions.isCameraMirror) {
                    ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.setLocalVideoMirrorMode(
                        0)
                } else {
                    ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.setLocalVideoMirrorMode(
                        2)
                }
                ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.setCameraFacing(confOptions.cameraFacing)
            } else {
                ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.enableLocalVideo(false)
            }
        }

        // Wraps a non-cancelable dialog in an Observable. Confirm emits the MD5 of the input and
        // completes, and only a null input gives the "password is empty" error. Cancel gives the
        // "input is canceled" error after the dialog is dismissed. Disposing the subscription
        // dismisses the dialog through setCancellable.
        fun showInputPasswordObservable(
            context: FragmentActivity,
            confParams: ConfParams
        ): Observable<String> {
            return Observable.create { emitter ->
                val inputDialog = CommonDialog.Builder(context)
                    .title(context.getString(R.string.ndrtc_input_attendee_key), false)
                    .input(null, null, 2, 0)
                    .confirmClickListener(object :
                        CommonDialog.CommonListener() {
                        override fun onClick(
                            dialog: DialogInterface,
                            input: String?,
                            isChecked: Boolean?,
                            which: Int
                        ) {
                            Logger.info(
                                TAG,
                                "input pwd confirmed conferenceId:${confParams.conferenceId}"
                            )
                            dialog.dismiss()
                            // A disposed subscriber gets nothing, but the dialog is still
                            // dismissed.
                            if (emitter.isDisposed) {
                                return
                            }
                            val md5Str = input?.let { MD5.getMD5(it) }
                            md5Str?.let {
                                emitter.onNext(md5Str)
                                emitter.onComplete()
                            } ?: run {
                                emitter.onError(Throwable("password is empty"))
                            }
                        }
                    })
                    .cancelText(
                        context.getString(R.string.ndrtc_dialog_exit)
                    ).cancelClickListener { dialog, which ->
                        Logger.info(
                            TAG,
                            "input pwd canceled conferenceId:${confParams.conferenceId}"
                        )
                        val runnable = Runnable {
                            if (!emitter.isDisposed) {
                                emitter.onError(Throwable("input is canceled"))
                            }
                        }
                        // A BaseDialog receives the runnable through dismissWithRunnable. Any
                        // other dialog is dismissed first and then the runnable runs directly.
                        if (dialog is BaseDialog) {
                            dialog.dismissWithRunnable(runnable)
                        } else {
                            dialog.dismiss()
                            runnable.run()
                        }
                    }
                    .setCancelable(false).build()
                inputDialog.show()
                // Called after show, so disposing, for example when showInputDisposable is
                // replaced, closes the visible dialog.
                emitter.setCancellable { inputDialog.dismiss() }
            }
        }

        // Log tag shared by the instance methods and the companion helpers.
        const val TAG = "BaseConferenceActivity"
    }

}
