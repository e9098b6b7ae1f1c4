/*
 * One-argument function object that reports to a given IRtcEngineEventHandler that the wrapped USB
 * camera is attached.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import kotlin.jvm.internal.Lambda

/**
 * Extending Lambda with arity 1 lets it be passed wherever a one-argument Kotlin function is
 * expected.
 */
internal class UsbAttachEventDispatcher(
    private val externalDevice: ExternalUSBCamera
) : Lambda<Unit>(1), Function1<IRtcEngineEventHandler, Unit> {
    override fun invoke(handler: IRtcEngineEventHandler) {
        // state 1: attached
        handler.onExternalDeviceStateChanged(
            externalDevice,
            1
        )
    }
}
