/*
 * A function object that creates a new, empty CopyOnWriteArraySet of participants on each invoke.
 */
package com.nd.rtc.client.sdk.adapter

import java.util.concurrent.CopyOnWriteArraySet

/**
 * 用户集合扩展
 */
internal object ParticipantExsInitializer :  () -> CopyOnWriteArraySet<Participant> {
    override fun invoke(): CopyOnWriteArraySet<Participant> = CopyOnWriteArraySet<Participant>()
}
