/*
 * Declares sending signaling JSON to a participant id and registering the receiver of incoming
 * signals.
 */
package com.nd.rtc.client.signaling

import org.json.JSONObject
import owt.base.ActionCallback

interface SignalingApi {

    // 发送信令消息
    fun send(pid: String, data: JSONObject?, callback: ActionCallback<Void?>?)

    // 设置信令回调
    fun setSignalCallback(signalingCallback: SignalingCallback)

}
