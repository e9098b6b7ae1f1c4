/*
 * Defers a network connection type change, delivering the stored ConnectionType value to the
 * handler's onConnectionTypeChanged callback when invoked.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.ConnectionType
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

// 网络连接类型变化回调
internal class OnNetworkTypeChanged(
        private val connectionType: ConnectionType
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onConnectionTypeChanged(connectionType)
    }
}
