/*
 * Carries call signalling over the RTC engine's custom messages. One engine event handler,
 * registered at construction, passes connection changes and incoming messages to every registered
 * SignallingHandler on callbackHandler's thread. It also keeps a map from room member ids to app
 * user ids, built from join and leave events. sendSignal uses that map to pick the target, sends
 * the content as a JSON custom message and reports one result code through an Observable. stop()
 * empties both the map and the handler set.
 */
package com.nd.rtc.client.call.impl.signalling

import android.os.Handler

import com.nd.rtc.client.ActionCallback
import com.nd.rtc.client.IRtcEngineEventHandler
import com.nd.rtc.client.RtcEngine
import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.SignallingHandler
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.SignallingService.QosFlag
import com.nd.rtc.logger.Logger

import io.reactivex.Observable

import java.util.concurrent.CopyOnWriteArraySet

import org.json.JSONObject

/**
 * <p>Description  OWT SDK 实现的信令服务
 */

class OwtSignallingServiceImpl(val rtcEngine: RtcEngine,
                               val callbackHandler:Handler
) : SignallingService {

    /**
     * Copy-on-write, so forEach in posted callbacks iterates a snapshot while add or remove run on
     * other threads; adding the same handler twice keeps one.
     */
    private val signallingHandlerList:CopyOnWriteArraySet<SignallingHandler> by lazy { CopyOnWriteArraySet<SignallingHandler>() }

    /**
     * Key is the engine's room user id and value is the app user id from UserInfo; it is written
     * in posted runnables and emptied by stop().
     */
    private val roomUserIds:HashMap<String, String> by lazy { hashMapOf<String, String>() }

    private val eventHandler: IRtcEngineEventHandler by lazy {
        object:IRtcEngineEventHandler(){

            override fun onConnectionStateChanged(state: Int, reason: Int) {
                super.onConnectionStateChanged(state, reason)
                // Connected is taken as state 3, the same test isConnected() uses.
                val isOwtConnected = state == 3
                callbackHandler.post {
                    signallingHandlerList.forEach{
                        it.onConnectStatus(isOwtConnected)
                    }
                }
            }

            override fun onCustomMessage(data: JSONObject?, from: String?, to: String?) {
                super.onCustomMessage(data, from, to)
                Logger.info(TAG, "onCustomMessageReceived from:$from, data:$data")
                callbackHandler.post {
                    signallingHandlerList.forEach{
                        // The signal type passed is always 0, and the timestamp is the local
                        // receive time, not the send time.
                        it.onReceiveSignal(0, System.currentTimeMillis(), data.toString())
                    }
                }
            }

            override fun onUserJoined(userid: String, userInfo: UserInfo, elapsed: Int) {
                super.onUserJoined(userid, userInfo, elapsed)
                callbackHandler.post {
                    // Removes any earlier key for this user id before adding the new one, so a
                    // rejoin keeps one entry: {a:u1}, then b joins as u1, gives {b:u1}.
                    roomUserIds.values.removeAll { it == userInfo.userId }
                    roomUserIds.put(userid, userInfo.userId)
                }
            }

            override fun onLeaveChannel(stats: RtcStats?) {
                super.onLeaveChannel(stats)
                callbackHandler.post {
                    // Leaving the channel forgets every room member.
                    roomUserIds.clear()
                }
            }
        }
    }

    init {
        rtcEngine.addHandler(eventHandler)
    }

    override fun addSignallingHandler(handler: SignallingHandler) {
        signallingHandlerList.add(handler)
    }

    override fun removeSignallingHandler(handler: SignallingHandler) {
        signallingHandlerList.remove(handler)
    }

    private fun getOwtUserId(uid:String):String?{
        // This is a reverse lookup by value. A join drops older keys of the same uid, so one key
        // is found. It returns null when the uid is unknown.
        return roomUserIds.filterValues { it == uid }.keys.firstOrNull()
    }

    override fun sendSignal(toUid: String, content: String, qosFlag: QosFlag): Observable<Int> {
        val userId = getOwtUserId(toUid)
        // Uses the caller's uid as the target when no room member maps to it.
        val targetUserId = userId.takeIf { !it.isNullOrEmpty() }?:toUid
        // Nothing is sent until subscription, and each subscription sends the message again.
        return Observable.create<Int>{ emitter->
            rtcEngine.sendCustomMessage(JSONObject(content), object:ActionCallback<Void>{

                override fun onSuccess(result: Void?) {
                    Logger.info(TAG,"sendSignalByOwt subscribe success")
                    // Emits nothing once the subscriber has disposed.
                    if(!emitter.isDisposed){
                        emitter.onNext(ResultCode.SUCCESS.value)
                        emitter.onComplete()
                    }
                }

                override fun onFailure(code: Int, error: String?) {
                    Logger.warn(TAG,"sendSignalByOwt subscribe code:$code, error:$error")
                    if(!emitter.isDisposed){
                        // A failure arrives as a normal item with the engine's code, then
                        // completion, not onError, so subscribers compare the value with
                        // ResultCode.SUCCESS.
                        emitter.onNext(code)
                        emitter.onComplete()
                    }
                }

            }, targetUserId)
        }
    }

    override fun isConnected() = rtcEngine.getConnectionState() == 3

    override fun stop() {
        roomUserIds.clear()
        signallingHandlerList.clear()
    }

    companion object{
        const val TAG : String = "OwtSignallingServiceImpl"
    }
}
