/*
 * Delivers a custom layout message, its JSON content together with the sender string, to the event
 * handler's onFreeLayoutMessage callback.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

import org.json.JSONObject

/**
 *
 * 自定义窗口码布局
 *
 */
internal class FreeLayoutMessageConsumer(val content : JSONObject, val from : String) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onFreeLayoutMessage(content, from)
    }

}
