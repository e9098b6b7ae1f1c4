/*
 * One-argument function object that reports to a given IRtcEngineEventHandler that the wrapped
 * external device is disconnected.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.ExternalDevice
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import kotlin.jvm.internal.Lambda

/**
 * Extending Lambda with arity 1 lets it be passed wherever a one-argument Kotlin function is
 * expected.
 */
internal class UsbDisconnectEventDispatcher(
    private val device: ExternalDevice
) : Lambda<Unit>(1), Function1<IRtcEngineEventHandler, Unit> {
    override fun invoke(handler: IRtcEngineEventHandler) {
        // state 3: disconnected
        handler.onExternalDeviceStateChanged(
            device,
            3
        )
    }
}
