/*
 * Handles a failed participant update by running the base failure handling first, then turning the
 * error message into a numeric code sent to engine event handlers through client.notifyEvent.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.SimpleActionCallback

import io.reactivex.functions.Consumer

import org.json.JSONObject

import owt.base.OwtError

/**
 * 更新参与者的回调，失败时通过 onError 通知事件处理器
 */
class UpdateParticipantCallback(
    private val client: NdConferenceClient,
    private val jsonObject: JSONObject,
    actionName: String
) : SimpleActionCallback<Void>(actionName) {

    override fun onFailure(owtError: OwtError) {
        super.onFailure(owtError)

        // 3: 达到连麦人数上限，4: 其他失败
        if (owtError.errorMessage == "Hit linknum limit") {
            client.notifyEvent(Consumer<IRtcEngineEventHandler> { handler ->
                handler.onError(
                    3
                )
            })
        } else {
            // Every other message gives code 4, including a reworded limit message.
            client.notifyEvent(Consumer<IRtcEngineEventHandler> { handler ->
                handler.onError(
                    4
                )
            })
        }
    }

}
