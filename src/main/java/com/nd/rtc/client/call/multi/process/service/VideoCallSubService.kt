/*
 * Connects the main app process to a separate child process that runs the video-call engine, with
 * this service as the bridge. In the main process, init saves the user, token class and signalling
 * service, registers a callback, binds this service and starts signalling. The bound ISubInterface
 * is cached in binder so later getBinder calls reuse it. Companion fields are per process: binder
 * and appContext are filled in the main process, while subAppContext is filled in the child when
 * its init runs. The child-side SubProcessBindImpl passes signals and connection status to
 * SignalCallbackManager, sets up NdRtcVideoCall, and runs ringing and notification work on the
 * main thread.
 */
package com.nd.rtc.client.call.multi.process.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Process
import android.os.SystemClock
import com.nd.rtc.client.call.ISubInterface
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.TokenService
import com.nd.rtc.client.call.multi.process.callback.IVideoCallCallback
import com.nd.rtc.client.call.multi.process.callback.MainCallbackManager
import com.nd.rtc.client.call.multi.process.callback.SignalCallbackManager
import com.nd.rtc.client.call.multi.process.signal.AloneProcessSignalServiceImpl
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.CallParamsAidl
import com.nd.rtc.client.call.service.VideoCallService
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.logger.Logger
import com.nd.rtc.client.utils.DefaultThreadFactory
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors

/**
 * 视频呼叫的子进程服务
 */
class VideoCallSubService : Service() {

    companion object {

        const val TAG = "VideoCallSubService"

        /**
         * Holds the scheduled ring or notification task, so a later playCallRing or destroy can
         * cancel it.
         */
        internal var playDisposable: Disposable? = null

        @JvmStatic
        private val eventHandler by lazy {
            CallEventHandlerProvider()
        }

        @JvmStatic
        private val aloneProcessSignalService by lazy {
            AloneProcessSignalServiceImpl()
        }

        /**
         * 初始化（仅在主进程执行），绑定子进程服务并启动信令
         */
        fun init(context: Context, currentUid: Long, tokenClass: Class<out TokenService>, signalService: SignallingService, callback: IVideoCallCallback) {
            // In the alone process nothing is stored or bound; only the pid is logged.
            if (!isStartAloneProcess(context)) {
                val start = SystemClock.elapsedRealtime()
                appContext = context.applicationContext
                tokenServiceClass = tokenClass
                currentUserId = currentUid
                signallingService = signalService

                MainCallbackManager.addCallback(callback)

                // The dispose action below captures this variable, but it is only filled in after
                // subscribe returns and the disposable has been added to compositeDisposable.
                var serviceConnectionDisposable: Disposable? = null

                // autoInit is false because the consumer below calls init itself with the uid and
                // token class name. This keeps the child from being initialised twice through
                // doOnNext.
                val disposable = getBinder(appContext!!, false)
                        .doOnDispose(object : Action {
                            override fun run() {
                                //取消时从集合中移除
                                compositeDisposable.remove(serviceConnectionDisposable!!)
                            }

                        })
                        .subscribe(object : Consumer<ISubInterface> {
                            override fun accept(it: ISubInterface) {
                                //绑定成功后初始化子进程
                                it.init(currentUid, tokenClass.name)
                            }

                        }, object : Consumer<Throwable> {
                            override fun accept(t: Throwable?) {
                                Logger.error(TAG, "try to bind error,msg: ${t?.message}")
                            }

                        })
                compositeDisposable.add(disposable)
                serviceConnectionDisposable = disposable

                // Signalling starts right away on the callbackHandler thread and does not wait for
                // the bind to finish.
                signalService.start(context, currentUid.toString(), callbackHandler)
                signalService.addSignallingHandler(signalEvent)

                Logger.info(TAG, "init in main process cost:${SystemClock.elapsedRealtime() - start}")
            } else {
                Logger.info(TAG, "init in AloneProcess return pid:${Process.myPid()}")
            }
        }

        private val signalEvent by lazy {
            SignalEventHandler()
        }

        /**
         * The thread is started before the Handler is built, because the Handler needs its looper.
         */
        private val callbackHandler by lazy {
            val callbackThread = HandlerThread("video-call-thread")
            callbackThread.start()
            Handler(callbackThread.looper);
        }

        @JvmStatic
        internal val callbackScheduler by lazy {
            Schedulers.from(
                    Executors
                            .newSingleThreadExecutor(DefaultThreadFactory("ND-RTC-CALL-", Thread.NORM_PRIORITY))
            )
        }

        fun removeCallback(callback: IVideoCallCallback) {
            MainCallbackManager.removeCallback(callback)
        }

        /**
         * A PublishSubject does not replay values, so a late subscriber never sees a binder that
         * was already emitted. This is why getBinder checks the cached binder first.
         */
        internal val bindPublish by lazy {
            PublishSubject.create<ISubInterface>()
        }

        internal val compositeDisposable by lazy {
            CompositeDisposable()
        }

        /**
         * Order matters here. Clearing the disposables first drops pending bind subscriptions. Any
         * throwable from the cross-process destroy is caught, so the callbacks and user fields are
         * still cleared. The cached binder field is not reset here.
         */
        fun stop() {

            Logger.info(TAG, "stop()")
            compositeDisposable.clear()
            signallingService?.stop()
            try {
                binder?.destroy()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            MainCallbackManager.clear()
            tokenServiceClass = null
            currentUserId = null
        }

        /**
         * On the first call, binder is null, so the result waits on bindPublish. The bind starts
         * on subscribe, the first emitted ISubInterface is cached, and take(1) then completes. On
         * later calls the cached binder is emitted at once through Observable.just, and doOnNext
         * does not run.
         */
        fun getBinder(context: Context, autoInit: Boolean = true): Observable<ISubInterface> {
            val bindTmp = binder
            //已经绑定上
            if (bindTmp != null) {
                Logger.info(TAG, "getBinder just process:${Process.myPid()}, bind:$bindTmp")
                return Observable.just(bindTmp)
            }
            val applicationContext = context.applicationContext
            // bindSubService runs inside doOnSubscribe, so the subject already has an observer
            // before the bind is requested.
            return bindPublish.take(1)
                    .doOnSubscribe(object : Consumer<Disposable> {
                        override fun accept(disposable: Disposable?) {
                            Logger.info(TAG, "getBinder begin process:${Process.myPid()}, bindPublish:$bindPublish")
                            bindSubService(applicationContext)
                        }

                    })
                    .doOnNext(object : Consumer<ISubInterface> {
                        override fun accept(it: ISubInterface?) {
                            Logger.info(TAG, "getBinder end process:${Process.myPid()}, binder:${it} subAppContext:${subAppContext}")

                            binder = it
                            // The automatic init runs only when both the uid and the token class
                            // are known, which is only after main-process init has stored them.
                            if (autoInit) {
                                //绑定后补调一次子进程的初始化
                                val uid = currentUserId
                                val tokenClass = tokenServiceClass
                                if (uid != null && tokenClass != null) {
                                    it?.init(uid, tokenClass.name)
                                }
                            }
                        }

                    })
        }

        internal fun bindSubService(context: Context) {
            // The bind is skipped once a binder is cached. BIND_AUTO_CREATE creates the service if
            // it is not already running.
            if (binder == null) {
                context.bindService(Intent(context, VideoCallSubService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
            }
        }

        private fun isStartAloneProcess(context: Context): Boolean {
            return ConferenceManager.getInstance().isStartAloneProcess(context)
        }

        var signallingService: SignallingService? = null
        @JvmStatic
        internal var subAppContext: Context? = null
        internal var tokenServiceClass: Class<out TokenService>? = null
        var currentUserId: Long? = null
        internal var binder: ISubInterface? = null

        private val serviceConnection: ServiceConnection by lazy { ServiceConnectionFactory() }

        /**
         * Reads VideoCallService.callParams on every access, so the value is never a stale copy.
         */
        @JvmStatic
        internal val callParams
            get() = VideoCallService.callParams

        internal var appContext: Context? = null
    }
    private val bindImpl by lazy {
        SubProcessBindImpl()
    }

    /**
     * Each bind to this service instance gets the same lazily created stub.
     */
    override fun onBind(intent: Intent?): IBinder {
        return bindImpl
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }
    /**
     * 子进程中的Binder实现
     */
    internal inner class SubProcessBindImpl : ISubInterface.Stub() {
        /**
         * Called across processes with the main process's signalling status, which is then passed
         * to listeners in this process.
         */
        override fun onSignalConnectStatus(isConnected: Boolean) {
            Logger.info(TAG, "onConnectStatus connected:${isConnected}, pid:${Process.myPid()}")
            SignalCallbackManager.notifyOnConnectStatus(isConnected)
        }

        /**
         * This runs in the child process. The token service is created by reflection through its
         * no-argument constructor. A missing class, a failed cast or an engine error is caught and
         * logged, so the exception does not travel back across the binder.
         */
        override fun init(currentUid: Long, tokenClass: String) {
            try {
                Logger.info(TAG, "init NdRtcVideoCall tokenClass:${tokenClass}")
                // Saved before the engine setup, so subAppContext is set even if the setup below
                // fails.
                subAppContext = applicationContext
                val tokenService = Class.forName(tokenClass).newInstance()
                NdRtcVideoCall.sharedInstance().init(applicationContext, currentUid, tokenService as TokenService, aloneProcessSignalService)
                NdRtcVideoCall.sharedInstance().setTimeOut(60000)
                NdRtcVideoCall.sharedInstance().addCallingEventHandler(eventHandler)
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.warn(TAG, "init NdRtcVideoCall fail:${e.message}, tokenClass:${tokenClass}")
            }
        }

        override fun onReceiveSignal(msgId: Long, msgTime: Long, content: String) {
            Logger.info(TAG, "onReceiveSignal msgId:$msgId, pid:${Process.myPid()}")
            SignalCallbackManager.notifyOnReceiveSignal(msgId, msgTime, content)
        }

        /**
         * Returns the engine's current state synchronously to the caller in the other process.
         */
        override fun getCallState(): Int {
            return NdRtcVideoCall.sharedInstance().getCurrentState()
        }

        override fun hasInCallView(): Boolean {
            return VideoCallService.hasInCallView
        }

        override fun showInvitedNotification(callParams: CallParamsAidl) {
            // Unlike playCallRing, this method does not dispose the previous task before replacing
            // it.
            val disposable = SchedulersUtils.runOnMainThread(SubProcessShowInvitedNotificationRunnable(this@VideoCallSubService, callParams))

            playDisposable = disposable
        }

        override fun playCallRing() {
            //播放之前把之前的停了
            playDisposable?.dispose()
            val disposable = SchedulersUtils.runOnMainThread(SubProcessPlayCallRingRunnable(this@VideoCallSubService))

            playDisposable = disposable
        }

        /**
         * The pending ring is cancelled before the engine is destroyed and VideoCallService is
         * stopped. callParams is then cleared on the main thread, after the rest of the teardown
         * has been requested.
         */
        override fun destroy() {
            Logger.info(TAG, "destroy")
            playDisposable?.dispose()
            NdRtcVideoCall.sharedInstance().destroy()
            VideoCallService.stopService(applicationContext)
            SchedulersUtils.runOnMainThread(object : Runnable {
                override fun run() {
                    VideoCallService.callParams = null
                }
            })
        }
    }


}
