/*
 * Exposes the rtcTokenService property of one NdRtcVideoCallImpl as a mutable property reference,
 * so get and set read and write that property on the receiver passed to the constructor.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.TokenService

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class InitRtcTokenServiceRef(impl: NdRtcVideoCallImpl): MutablePropertyReference0(impl) {
    override val name: String get() = "rtcTokenService"

    /**
     * JVM getter signature of the property; it must match name and owner for the reference to
     * describe the same property.
     */
    override fun getSignature(): String = "getRtcTokenService()Lcom/nd/rtc/client/call/TokenService;"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(NdRtcVideoCallImpl::class.java)

    /**
     * Casting to non-null TokenService throws on null or on a value of any other type.
     */
    override fun set(value: Any?) {
        (receiver as NdRtcVideoCallImpl).rtcTokenService = value as TokenService
    }

    override fun get(): Any? {
        return  (receiver as NdRtcVideoCallImpl).rtcTokenService
    }
}
