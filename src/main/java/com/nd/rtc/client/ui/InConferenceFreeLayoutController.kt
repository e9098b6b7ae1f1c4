/*
 * Exchanges free-layout messages in two ways. Engine free-layout messages go straight through the
 * SDK engine: a handler, added the first time the listener set is used, passes each incoming
 * message to every FreeLayoutListener. Component signaling instead travels over the conference's
 * shared signaling controller under the "freeLayout" action, and FreeLayoutMessageListener filters
 * it by component and id.
 */
package com.nd.rtc.client.ui

import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.SdkEngine
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONException
import org.json.JSONObject

class InConferenceFreeLayoutController(internal val mSdkEngine: SdkEngine?) {
    
    companion object {
        const val ACTION_FREE_LAYOUT = "freeLayout"
        
        const val K_ID = "id"
        const val K_COMPONENT = "component"
        const val K_TO = "to"
        const val K_DATA = "data"
    }
    
    /**
     * Pairs the message with a new NDRtcException so the log entry carries a stack trace.
     */
    private fun printError(method: String) {
        Logger.error(
            "InConferenceFreeLayoutController",
            "failed to $method", NDRtcException("ERROR-SDK-HAS-NOT-INIT", Throwable())
        )
    }
    
    interface FreeLayoutListener {
        fun onFreeLayoutMessage(data: JSONObject, from: String?)
    }
    
    /**
     * 自由布局消息监听
     */
    abstract class FreeLayoutMessageListener(val component: String? = null, val id: String? = null) :
        InConferenceSignalingController.SignalingListener {
        
        abstract fun onComponentSignalingReceived(data: JSONObject)
        
        /**
         * Only "freeLayout" actions pass. A null component or id means that field is not checked,
         * and a missing inner field reads as "". Example: a listener with component "board" and a
         * null id accepts {component:"board", id:"7"} but drops {component:"chat"}.
         */
        override fun onSignalingReceived(data: JSONObject, from: String, to: String) {
            if (data.optString("action") == ACTION_FREE_LAYOUT) {
                val actionData = data.getJSONObject("data")
                //如果id或component不为空，需要对比一下是否一致else直接响应消息
                if (component != null && actionData.optString(K_COMPONENT) != component) {
                    return
                }
                if (id != null && actionData.optString(K_ID) != id) {
                    return
                }
                onComponentSignalingReceived(actionData)
            }
        }
    }
    
    /**
     * The first use of mListeners also registers the engine handler, and adding the same listener
     * twice has no effect.
     */
    @Synchronized
    fun addListener(listener: FreeLayoutListener) {
        mListeners.add(listener)
    }
    
    @Synchronized
    fun removeListener(listener: FreeLayoutListener?) {
        mListeners.remove(listener)
    }
    
    /**
     * This overload bypasses mListeners and registers directly with the signaling controller.
     */
    @Synchronized
    fun addListener(listener: FreeLayoutMessageListener) {
        ConferenceManager.getInstance().inConferenceService.getInConferenceSignalingController().addListener(listener)
    }
    
    @Synchronized
    fun removeListener(listener: InConferenceFreeLayoutController.FreeLayoutMessageListener?) {
        ConferenceManager.getInstance().inConferenceService.getInConferenceSignalingController().removeListener(listener)
    }
    
    // The engine handler is registered on first access of the listener set
    private val mListeners: CopyOnWriteArraySet<FreeLayoutListener> by lazy {
        // With a null engine, the set is still created but nothing feeds it.
        mSdkEngine?.addHandler(object : RtcEngineEventHandler() {
            override fun onFreeLayoutMessage(data: JSONObject, from: String?) {
                super.onFreeLayoutMessage(data, from)
                // Iteration works on a snapshot, so a callback can add or remove listeners without
                // disturbing this loop.
                mListeners.forEach { listener -> listener.onFreeLayoutMessage(data, from) }
            }
            
        })
        CopyOnWriteArraySet<FreeLayoutListener>()
    }
    
    /**
     * With no engine, this returns an Observable that errors, so callers handle both cases in
     * onError.
     */
    fun sendFreeLayoutMessage(data: JSONObject?): Observable<Boolean> {
        return mSdkEngine?.sendFreeLayoutMessage(data!!) ?: run {
            printError("sendFreeLayoutMessage")
            Observable.error(Throwable("mSdkEngine is null"))
        }
    }
    
    fun syncFreeLayoutMessage(): Observable<JSONObject> {
        return mSdkEngine?.syncFreeLayoutInfo() ?: run {
            printError("syncFreeLayoutMessage")
            Observable.error(Throwable("mSdkEngine is null"))
        }
    }
    
    fun sendSignalingMessage(type: String, message: JSONObject?): Observable<JSONObject> {
        return mSdkEngine!!.sendSignalingMessage(type, message!!)
    }
    
    @Throws(JSONException::class)
    fun sendFreeLayoutSignaling(data: JSONObject, component: String?, id: String?, to: String = "others"): Int {
        if (mSdkEngine == null) {
            printError("sendComponentSignaling")
            return -1
        }
        
        val jObject = JSONObject()
        jObject.put(K_ID, id)
        jObject.put(K_COMPONENT, component)
        jObject.put(K_DATA, data)
        jObject.put(K_TO, to)
        ConferenceManager.getInstance().inConferenceService.getInConferenceSignalingController().sendSignaling(ACTION_FREE_LAYOUT, jObject, to)
        return 0
    }
}
