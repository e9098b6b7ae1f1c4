/*
 * Carries application signaling over a ConferenceClient's messaging. Outgoing JSON is wrapped in a
 * type/data envelope and sent to one participant or to all. Incoming messages with the signaling
 * type are unwrapped and handed to the registered SignalingCallback. setupConferenceClient must
 * run before sending or receiving does anything; it registers this channel as an observer and
 * holds the client only weakly. reset unregisters the observer, so incoming signals stop while
 * send still reaches the client as long as it is alive.
 */
package com.nd.rtc.client.signaling

import android.text.TextUtils
import com.nd.rtc.logger.Logger
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.ConferenceClient
import owt.conference.Live
import owt.conference.Participant
import owt.conference.Record
import owt.conference.RemoteStream

/**
 * @Description: 信令通道
 */
class SignalingChannel : SignalingApi, ConferenceClient.ConferenceClientObserver {
    // 信令回调
    private var signalCallback: SignalingCallback? = null
    // 会议客户端
    private var conferenceClientWeakRef: WeakReference<ConferenceClient>? = null

    override fun send(pid: String, data: JSONObject?, callback: ActionCallback<Void?>?) {
        val sendJSON = JSONObject()
        try {
            // A null data removes the data key, so the envelope carries only the type.
            sendJSON.put(K_TYPE, TYPE_SIGNALING)
            sendJSON.put(K_DATA, data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // An empty pid or ALL selects the broadcast overload. With no client set, or the client
        // already collected, nothing is sent and callback is never invoked.
        if (TextUtils.isEmpty(pid) || pid == ALL) {
            // 发送给所有信令接收者
            conferenceClientWeakRef?.get()?.send(sendJSON.toString(), callback)
        } else {
            // 发送给指定信令接收者
            conferenceClientWeakRef?.get()?.send(pid, sendJSON.toString(), callback)
        }
    }

    /**
     * 会议客户端
     * [conferenceClient] 会议客户端
     */
    fun setupConferenceClient(conferenceClient: ConferenceClient) {
        // 如果旧的会议客户端存在, 移除会议客户端监听
        conferenceClientWeakRef?.get()?.removeObserver(this)
        // 新的会议客户端
        conferenceClientWeakRef = WeakReference(conferenceClient)
        // The old client is detached first so that messages are not received from two clients.
        conferenceClient.addObserver(this)
    }

    /**
     * 重置
     */
    fun reset() {
        Logger.info(TAG, "reset")
        // 移除会议客户端观察者
        conferenceClientWeakRef?.get()?.removeObserver(this)
    }

    override fun setSignalCallback(signalingCallback: SignalingCallback) {
        this.signalCallback = signalingCallback
    }

    override fun onMessageReceived(
        message: String,
        from: String,
        to: String
    ) {
        try {
            val json = JSONObject(message)
            // A missing type or data, non-object data, or text that is not JSON throws
            // JSONException and reaches the warning below; other types are ignored silently.
            if (json.get(K_TYPE) == TYPE_SIGNALING) {
                Logger.info(
                    TAG,
                    "receive msg: from = $from, to = $to, message = $message"
                )
                val data = json.getJSONObject(K_DATA)
                // Without a registered callback the message is only logged.
                signalCallback?.onSignalingReceived(data, from, to)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Logger.error(TAG, e.message, e)
            Logger.warn(TAG, "unknown message: $message")
        }
    }

    /**
     * Only onMessageReceived has a body; every other observer event is ignored.
     */
    override fun onServerDisconnected(owtError: OwtError?) {}

    override fun onServerReconnecting() {
    }

    override fun onServerReconnected() {
    }

    override fun onConferenceUpdate(fields: MutableSet<String>) {
    }

    override fun onFreeLayoutMessage(data: JSONObject) {
    }

    override fun onLiveAdded(live: Live) {
    }

    override fun onLiveRemoved(liveId: String) {
    }

    override fun onRecordAdded(record: Record) {
    }

    override fun onStreamAdded(remoteStream: RemoteStream) {
    }

    override fun onParticipantJoined(participant: Participant) {
    }

    override fun onConferenceOutOfSync() {
    }

    override fun onControlledCallback(operation: String, data: JSONObject) {
    }

    override fun onOtherMessage(type: String, data: JSONObject) {
    }

    override fun onRequestReceived(action: String, data: JSONObject) {
    }

    companion object {
        /**
         * K_TYPE and K_DATA define the envelope that both send and onMessageReceived use.
         */
        private const val TAG = "ConferenceClient-Signal"
        // 发送给所有信令接收者
        const val ALL = "all"
        // 发送给自己
        const val ME = "me"
        private const val TYPE_TEXT = "text"
        private const val TYPE_SIGNALING = "signaling"
        private const val K_TYPE = "type"
        private const val K_DATA = "data"
    }
}
