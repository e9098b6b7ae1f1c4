/*
 * Connects a shared push SDK to call signalling: it sends signals to a user id, receives messages
 * on subscribed topics and relays both to registered handlers. The SDK callback feeds connection
 * status and send results into two PublishSubjects. innerSendSignal waits on those subjects,
 * matching each send by a random UUID. start sets the callback Handler, which every relay needs,
 * and subscribes the uid as a topic. stop clears handlers, unsubscribes that topic and detaches
 * the callback.
 */
package com.nd.rtc.client.signal

import android.content.Context
import android.os.Handler
import com.nd.adhoc.push.PushQoS
import com.nd.adhoc.push.PushSdk
import com.nd.rtc.client.call.SignallingHandler
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.logger.Logger
import com.nd.sdp.adhoc.push.IPushSdkCallback
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

class SignallingServiceXpushImpl(val context: Context, private val signalConfig: SignalConfig? = null) : SignallingService, IXPushSignal, SignallingHandler {

    /**
     * Uid currently subscribed as a topic; the callback subscribes it again on every reconnect.
     */
    private var currentUid: String? = null
    /**
     * True once start has handed the callback to startPushSdk, so a later uid switch in start
     * skips addCallback.
     */
    private var startSetCallback = false

    companion object {
        const val TAG = "SignallingServiceXpushImpl"
        /**
         * Emitted when publishing finds the SDK disconnected; CONNECT_FAIL is emitted when the
         * awaited reconnect reports false.
         */
        const val SENT_FAIL = -1
        const val CONNECT_FAIL = -2
        /**
         * Both waits are 10 * 1000 ms, i.e. 10 s, before timeout raises an error.
         */
        const val WAIT_CONNECT = 10 * 1000L
        const val SENT_TIMEOUT = 10 * 1000L
    }

    /**
     * Carries (uuid, code) pairs from onPushUpstreamSent; a null uuid becomes "", which no random
     * UUID matches.
     */
    private val sentPublishSubject: PublishSubject<Pair<String, Int>> by lazy { PublishSubject.create<Pair<String, Int>>() }

    /**
     * Has no replay, so a status arriving before a listener subscribes is lost to it.
     */
    private val connectStatusPublishSubject: PublishSubject<Boolean> by lazy { PublishSubject.create<Boolean>() }

    private val subscribeTopics: CopyOnWriteArraySet<String> by lazy { CopyOnWriteArraySet<String>() }

    private val pushSdkCallback: IPushSdkCallback.Stub by lazy {
        object : IPushSdkCallback.Stub() {

            override fun onPushStatus(isConnected: Boolean) {
                Logger.info(TAG, "onPushStatus isConnected:$isConnected")
                connectStatusPublishSubject.onNext(isConnected)
                if (isConnected) {
                    currentUid?.apply {
                        // Subscriptions are sent again after each reconnect.
                        subscribe(this)
                    }
                }

                // With no Handler set yet by start, status is not relayed.
                handler?.post {
                    signallingHandlerList.forEach {
                        it.onConnectStatus(isConnected)
                    }
                }

            }

            override fun onPushDeviceToken(token: String?) {

            }

            override fun onPushShutdown() {

            }

            override fun onPushUpstreamSent(uuid: String?, code: Int) {
                sentPublishSubject.onNext(Pair(uuid ?: "", code))
                Logger.info(TAG, "onPushUpstreamSent uuid:$uuid, code:$code, this:$logTag")
            }

            override fun onPushMessage(appId: String, msgType: Int, contentType: ByteArray, msgId: Long, msgTime: Long, topic: String, data: ByteArray, extraKeys: Array<String>?, extraValues: Array<String>?): ByteArray {

                // Messages on topics missing from subscribeTopics are only logged and dropped.
                if (subscribeTopics.contains(topic)) {
                    // Kotlin's String(ByteArray) decodes as UTF-8.
                    val strData = String(data)

                    Logger.info(TAG, "onPushMessage msgId:$msgId, topic:$topic, data:$strData")
                    handler?.post {
                        signallingHandlerList.forEach {
                            it.onReceiveSignal(msgId, msgTime, strData)
                        }
                    }

                } else {
                    Logger.info(TAG, "onPushMessage not subscribe topic:$topic")
                }

                // The same single zero byte is returned for every message.
                return byteArrayOf(0);
            }

            override fun onPushShadowUpdated(shadowIndex: Int, shadowData: String?) {

            }
        }
    }

    private val signallingHandlerList: CopyOnWriteArraySet<SignallingHandler> by lazy { CopyOnWriteArraySet<SignallingHandler>() }

    /**
     * Hex of hashCode(), used in logs to tell instances apart.
     */
    internal val logTag = Integer.toHexString(hashCode())

    override fun addSignallingHandler(handler: SignallingHandler) {
        signallingHandlerList.add(handler)
    }

    override fun removeSignallingHandler(handler: SignallingHandler) {
        signallingHandlerList.remove(handler)
    }

    override fun sendSignal(toUid: String, content: String, qosFlag: SignallingService.QosFlag): Observable<Int> {
        // Fresh UUID ties this publish to its later onPushUpstreamSent result.
        val uuid = UUID.randomUUID().toString()
        val logQosFlag = qosFlag.toString()
        Logger.info(TAG, "sendSignal toUid:$toUid, uuid:$uuid, content:$content, qosFlag:$logQosFlag, isConnected:${PushSdk.getInstance().isConnected}, this:$logTag")
        return innerSendSignal(uuid, toUid, content, qosFlag)

    }

    /**
     * Returns a cold Observable: nothing is published until it is subscribed. It emits one Int
     * code then completes, or errors on a timeout. A nonzero publish return is emitted at once; a
     * zero return waits for the matching upstream-sent code.
     */
    private fun innerSendSignal(uuid: String, toUid: String, content: String, qosFlag: SignallingService.QosFlag): Observable<Int> {
        var sentDisPosable: Disposable? = null
        var connectStatusDisposable: Disposable? = null
        val observable = Observable.create<Int> { emitter ->

            val doSentMessage = { ->

                sentDisPosable = sentPublishSubject.filter { it.first == uuid }
                        .map { it.second }
                        .timeout(SENT_TIMEOUT, TimeUnit.MILLISECONDS)
                        .subscribe(
                                { code ->
                                    sentDisPosable?.dispose()
                                    // The first code whose uuid matches ends the wait.
                                    Logger.info(TAG, "innerSendSignal toUid:$toUid, uuid:$uuid, result:$code")

                                    if (!emitter.isDisposed) {
                                        emitter.onNext(code)
                                        emitter.onComplete()
                                    }
                                },
                                { throwable ->
                                    Logger.info(TAG, "innerSendSignal  toUid:$toUid, uuid:$uuid, fail:${throwable.message}, throwable:$throwable")
                                    throwable.printStackTrace()
                                    sentDisPosable?.dispose()

                                    if (!emitter.isDisposed) {
                                        // A TimeoutException arrives here if no matching uuid
                                        // comes within SENT_TIMEOUT.
                                        emitter.onError(throwable)
                                        emitter.onComplete()
                                    }
                                }
                        )

                val code = if (PushSdk.getInstance().isConnected()) {
                    // OnLine maps to QoS0; every other flag maps to QoS1.
                    val qos = if (qosFlag == SignallingService.QosFlag.OnLine) PushQoS.QoS0 else PushQoS.QoS1
                    PushSdk.getInstance().publish(toUid, uuid, qos, content)
                } else {
                    Logger.info(TAG, "innerSendSignal toUid:$toUid, uuid:$uuid, fail:isConnected == false ")
                    // No waiting here: a reconnect is triggered and -1 is reported at once.
                    PushSdk.getInstance().triggetReconnect()
                    SENT_FAIL
                }

                if (code != 0) {
                    // The result listener was subscribed before publish, so a fast callback is not
                    // missed; a nonzero code makes it unneeded.
                    sentDisPosable?.dispose()
                    if (!emitter.isDisposed) {
                        emitter.onNext(code)
                        emitter.onComplete()
                    }
                }


            }

            // When connected, the signal is published straight away.
            if (PushSdk.getInstance().isConnected()) {
                doSentMessage()

            } else {

                // wait for the reconnect result before publishing
                connectStatusDisposable = connectStatusPublishSubject
                        .timeout(WAIT_CONNECT, TimeUnit.MILLISECONDS)
                        .subscribe(
                                { isConnected ->
                                    connectStatusDisposable?.dispose()
                                    Logger.info(TAG, "connectStatusPublishSubject uuid:$uuid, connected:$isConnected")
                                    // Only the first status after subscribing decides: true
                                    // publishes, false emits CONNECT_FAIL (-2).
                                    if (isConnected) {
                                        doSentMessage()
                                    } else {
                                        if (!emitter.isDisposed) {
                                            emitter.onNext(CONNECT_FAIL)
                                            emitter.onComplete()
                                        }

                                    }
                                },
                                { throwable ->
                                    throwable.printStackTrace()

                                    Logger.info(TAG, "connectStatusPublishSubject uuid:$uuid, onError:${throwable.message}, throwable:$throwable")
                                    connectStatusDisposable?.dispose()

                                    if (!emitter.isDisposed) {
                                        // Reached when no status arrives within WAIT_CONNECT.
                                        emitter.onError(throwable)
                                        emitter.onComplete()
                                    }
                                }
                        )

                // Triggered after the listener subscribes, so the resulting status cannot be
                // missed.
                PushSdk.getInstance().triggetReconnect()

            }
        }.doOnDispose {
            // Disposing the returned Observable cancels any pending wait on either subject.
            sentDisPosable?.dispose()
            connectStatusDisposable?.dispose()
        }

        return observable

    }

    /**
     * Thread target for every handler relay; null until start.
     */
    private var handler: Handler? = null

    override fun start(context: Context, uid: String, callbackHandler: Handler) {

        Logger.info(TAG, "start uid:$uid, currentUid:$currentUid")

        handler = callbackHandler

        // With a config and no connection, this instance starts the SDK itself and records the
        // uid. The callback is passed to startPushSdk, after which removeCallback is called on it.
        if (!PushSdk.getInstance().isConnected && signalConfig != null) {
            Logger.info(TAG, "appId:${signalConfig!!.appId}")
            currentUid = uid
            PushSdk.getInstance().setDefaultServerAddr(signalConfig!!.host, signalConfig!!.port)
            startSetCallback = true
            PushSdk.getInstance().startPushSdk(context, signalConfig!!.appId, "", signalConfig!!.lbsUrl, pushSdkCallback)
            PushSdk.getInstance().removeCallback(pushSdkCallback)
            subscribe(uid)

        } else {
            // Otherwise only a change to a non-empty uid acts: the old topic is dropped, the new
            // one subscribed. An equal or empty uid changes nothing here.
            if (currentUid != uid && uid.isNotEmpty()) {

                if (!currentUid.isNullOrEmpty()) {
                    unSubscribe(currentUid!!)
                }
                currentUid = uid
                subscribe(uid)

                if (!startSetCallback) {
                    // Attaches the callback when start did not pass it to startPushSdk.
                    PushSdk.getInstance().addCallback(pushSdkCallback)
                }

            }
        }

        PushSdk.getInstance().setClientHeartBeatOption(10, 1)

    }

    override fun isConnected(): Boolean {
        return PushSdk.getInstance().isConnected;
    }


    override fun stop() {

        Logger.info(TAG, "stop")

        // Handlers are cleared first, so posts already queued find an empty set.
        signallingHandlerList.clear()

        currentUid?.apply {
            unSubscribe(this)
        }
        currentUid = null
        // Reset so a later start with a new uid adds the callback again.
        startSetCallback = false
        PushSdk.getInstance().removeCallback(pushSdkCallback)

        // The SDK is stopped only when this instance holds the config.
        if (signalConfig != null) {
            PushSdk.getInstance().stop()
        } else {
            Logger.info(TAG, "stop signalConfig is null")
        }

    }

    override fun subscribe(topic: String) {
        Logger.info(TAG, "subscribe topic:$topic")
        // Every subscription requests QoS1; the topic is recorded locally after the SDK call.
        PushSdk.getInstance().subscribe(HashMap<String, PushQoS>().apply {
            put(topic, PushQoS.QoS1)
        })
        subscribeTopics.add(topic)
    }

    override fun unSubscribe(topic: String) {
        // The Throwable makes the log carry the caller's stack trace.
        Logger.info(TAG, "unSubscribe topic:$topic", Throwable("unSubscribe"))
        PushSdk.getInstance().unsubscribe(arrayOf(topic))
        subscribeTopics.remove(topic)
    }

    /**
     * Relays content to every registered handler on the callback Handler's thread; nothing is
     * relayed before start sets it.
     */
    override fun onReceiveSignal(msgId: Long, msgTime: Long, content: String) {
        Logger.info(TAG, "onReceiveSignal msgId:$msgId")
        handler?.post {
            signallingHandlerList.forEach {
                it.onReceiveSignal(msgId, msgTime, content)
            }
        }
    }

    /**
     * Status changes are relayed from the SDK callback, not through this method.
     */
    override fun onConnectStatus(isConnected: Boolean) {

    }


}
