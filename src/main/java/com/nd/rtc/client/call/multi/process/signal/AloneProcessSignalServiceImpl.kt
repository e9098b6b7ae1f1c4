/*
 * Implements SignallingService for the case where signalling runs through a binder obtained from
 * VideoCallMainService. Sends and topic changes each fetch that binder and call it. Incoming
 * signals and connection changes arrive through one callback registered with
 * SignalCallbackManager. That callback reposts each event onto the Handler given to start and
 * hands it to every registered handler. start must run before sendSignal, subscribe or
 * unSubscribe, because they dereference appContext with !!.
 */
package com.nd.rtc.client.call.multi.process.signal

import android.content.Context
import android.os.Handler
import com.nd.rtc.client.call.SignallingHandler
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.multi.process.callback.SignalCallbackManager
import com.nd.rtc.client.call.multi.process.service.VideoCallMainService
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 独进程信息发送处理
 */
class AloneProcessSignalServiceImpl : SignallingService {
    companion object {
        const val TAG = "AloneProcessXpushImpl"
    }

    private var appContext: Context? = null
    private var currentUid: String? = null

    private val logTag = Integer.toHexString(hashCode())

    /**
     * Built lazily once, so start and stop pass the same instance to SignalCallbackManager.
     */
    private val signalCallback: SignallingHandler by lazy {

        object : SignallingHandler {
            override fun onReceiveSignal(msgId: Long, msgTime: Long, content: String) {
                Logger.info(TAG, "onReceiveSignal msgId:$msgId, data:$content")
                // Until start has set handler, it is null and the event is dropped without
                // reaching any handler.
                handler?.post {
                    signallingHandlerList.forEach {
                        it.onReceiveSignal(msgId, msgTime, content)
                    }
                }
            }

            override fun onConnectStatus(isConnected: Boolean) {
                Logger.info(TAG, "onConnectStatus isConnected:$isConnected")
                handler?.post {
                    signallingHandlerList.forEach {
                        it.onConnectStatus(isConnected)
                    }
                }
            }
        }
    }

    /**
     * Copy-on-write set: adding a handler twice keeps one entry, and each posted dispatch iterates
     * a snapshot, so handlers may add or remove themselves while being called.
     */
    private val signallingHandlerList: CopyOnWriteArraySet<SignallingHandler> by lazy {
        CopyOnWriteArraySet<SignallingHandler>()
    }

    override fun addSignallingHandler(handler: SignallingHandler) {
        signallingHandlerList.add(handler)
    }

    override fun removeSignallingHandler(handler: SignallingHandler) {
        signallingHandlerList.remove(handler)
    }

    /**
     * Cold Observable: nothing runs until subscribed. The binder call then runs on an io thread,
     * emits its Int result once and completes.
     */
    override fun sendSignal(toUid: String, content: String, qosFlag: SignallingService.QosFlag): Observable<Int> {
        Logger.info(TAG, "sendSignal content:$content, qosFlag:$qosFlag, this:$logTag")
        return VideoCallMainService.getBinder(appContext!!)
                .flatMap { signalBinder ->
                    Logger.info(TAG, "innerSendSignal binder:${Integer.toHexString(signalBinder.hashCode())}")
                    Observable.create<Int> { emitter ->
                        emitter.onNext(signalBinder.sendSignal(toUid, content, qosFlag.value))
                        emitter.onComplete()
                    }.subscribeOn(Schedulers.io())
                }
    }

    override fun subscribe(topic: String) {
        Logger.info(TAG, "subscribe topic:$topic")
        // Fire-and-forget: the Disposable is not kept, and a failure to get the binder is only
        // logged.
        VideoCallMainService.getBinder(appContext!!)
                .subscribe({
                    it.subscribe(topic)
                }, {
                    it.printStackTrace()
                    Logger.warn("VideoCallSubService", "subscribe getBinder error:${it.message}")
                })
    }

    override fun unSubscribe(topic: String) {
        Logger.info(TAG, "unSubscribe topic:$topic")
        VideoCallMainService.getBinder(appContext!!)
                .subscribe({
                    it.unSubscribe(topic)
                }, {
                    it.printStackTrace()
                    Logger.warn("VideoCallSubService", "unSubscribe getBinder error:${it.message}")
                })
    }

    internal var handler: Handler? = null

    /**
     * Keeps the application context rather than the caller's. A second call overwrites these
     * fields and registers the callback again.
     */
    override fun start(context: Context, uid: String, callbackHandler: Handler) {
        Logger.info(TAG, "start uid:$uid, pid:${android.os.Process.myPid()}")
        this.currentUid = uid
        this.appContext = context.applicationContext
        this.handler = callbackHandler
        SignalCallbackManager.addCallback(signalCallback)
    }

    override fun stop() {
        Logger.info(TAG, "stop")
        // appContext and handler are left set, so later sends still reach the binder.
        SignalCallbackManager.removeCallback(signalCallback)
        signallingHandlerList.clear()
    }

    override fun isConnected(): Boolean {
        return true
    }
}
