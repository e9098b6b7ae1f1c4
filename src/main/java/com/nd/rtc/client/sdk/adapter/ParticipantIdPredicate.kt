/*
 * An RxJava predicate that passes only participants whose id equals the given id.
 */
package com.nd.rtc.client.sdk.adapter

import io.reactivex.functions.Predicate

/**
 * 检索用户
 */
internal class ParticipantIdPredicate<in T>(private val pId : String) : Predicate<Participant> {
    override fun test(it: Participant): Boolean = pId == it.id
}
