/*
 * Passes a channel attribute JSON object, as received, to the event handler's onChannelExtension
 * callback.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

import org.json.JSONObject

/**
 *
 *  频道属性
 *
 */
internal class ChannelExtensionConsumer(val extra : JSONObject ) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onChannelExtension(extra)
    }

}
