/*
 * Carries custom conference signaling through the SDK engine. A handler registered at construction
 * forwards each incoming message to the registered listeners under the controller's lock, and
 * sendSignaling passes outgoing messages to the engine.
 */
package com.nd.rtc.client.ui

import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.SdkEngine
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import org.json.JSONObject

class InConferenceSignalingController(private val mSdkEngine: SdkEngine?) {
    
    private val mListeners = mutableListOf<SignalingListener>()
    
    init {
        // With no engine, no handler is registered and listeners never fire.
        mSdkEngine?.addHandler(object : RtcEngineEventHandler() {
            override fun onSignalingReceived(data: JSONObject, from: String, to: String) {
                super.onSignalingReceived(data, from, to)
                notifyListener(data, from, to)
            }
        })
    }
    
    
    private fun printError(method: String) {
        Logger.error(
            "InConferenceSignalingController",
            "failed to $method", NDRtcException("ERROR-SDK-HAS-NOT-INIT", Throwable())
        )
    }
    
    interface SignalingListener {
        fun onSignalingReceived(data: JSONObject, from: String, to: String)
    }
    
    /**
     * Adding a listener that is already present does nothing, so each listener is notified at most
     * once per message.
     */
    @Synchronized
    fun addListener(signalingListener: SignalingListener) {
        if (mListeners.contains(signalingListener)) {
            return
        }
        mListeners.add(signalingListener)
    }
    
    @Synchronized
    fun removeListener(signalingListener: SignalingListener?) {
        mListeners.remove(signalingListener)
    }
    
    /**
     * 信令简单监听
     */
    abstract class SimpleSignalingListener : SignalingListener {
        
        /**
         * 信令的 action
         */
        abstract fun onAction(action: String, data: JSONObject, from: String, to: String)
        
        /**
         * onAction receives the whole message, not just its inner data. The action is "" when the
         * key is absent.
         */
        override fun onSignalingReceived(data: JSONObject, from: String, to: String) {
            val action = data.optString("action")
            data.optJSONObject("data")
            onAction(action, data, from, to)
        }
    }
    
    /**
     * Holding the lock while listeners run makes add and remove calls on other threads wait until
     * dispatch ends.
     */
    @Synchronized
    private fun notifyListener(data: JSONObject, from: String, to: String) {
        mListeners.forEach {
            it.onSignalingReceived(data, from, to)
        }
    }
    
    /**
     * Returns -1 when there is no engine, otherwise 0 once the message is handed to the engine.
     */
    fun sendSignaling(action: String, data: JSONObject, toUid: String = "others"): Int {
        if (mSdkEngine == null) {
            printError("sendSignaling")
            return -1
        }
        mSdkEngine.sendCustomMessage(toUid, action, data)
        return 0
    }
}
