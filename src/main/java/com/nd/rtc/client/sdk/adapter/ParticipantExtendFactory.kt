/*
 * Each invoke builds a fresh ParticipantExtendImpl that reaches the manager through this factory.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * 成员扩展实例化
 */
internal class ParticipantExtendFactory(val manager: ParticipantManager) : () -> ParticipantExtendImpl {
    override fun invoke(): ParticipantExtendImpl = ParticipantExtendImpl(this)
}
