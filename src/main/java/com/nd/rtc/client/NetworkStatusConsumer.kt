/*
 * Delivers the current network status entries to an event handler as an array.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 *
 * 当前网络状况
 *
 */
internal class NetworkStatusConsumer(val dataList : ArrayList<NetworkStatusInfo>) : Consumer<IRtcEngineEventHandler>
{

    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        // Copies the list into a new array in the same order, so a list of 3 entries gives an
        // array of 3 and an empty list gives an empty array.
        val endList = Array(dataList.size, { it -> dataList[it]  })
        eventHandler.onNetworkStatusChanged(endList)
    }
}
