/*
 * Exposes the signallingService property of one NdRtcVideoCallImpl as a mutable property
 * reference, behaving the same as DestroySignallingServiceRef.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.SignallingService

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class InitSignallingServiceRef(impl: NdRtcVideoCallImpl): MutablePropertyReference0(impl) {
    override val name: String get() = "signallingService"

    override fun getSignature(): String  = "getSignallingService()Lcom/nd/rtc/client/call/SignallingService;"

    override fun getOwner(): KDeclarationContainer  = Reflection.getOrCreateKotlinClass(NdRtcVideoCallImpl::class.java)

    /**
     * Casting to non-null SignallingService throws on null or on a value of any other type.
     */
    override fun set(value: Any?) {
        (receiver as NdRtcVideoCallImpl).signallingService = value as SignallingService
    }

    override fun get(): Any? {
        return  (receiver as NdRtcVideoCallImpl).signallingService
    }
}
