/*
 * Combines two Int streams by always returning the second value and discarding the first.
 */
package com.nd.rtc.client.blackboard

import io.reactivex.functions.BiFunction

object BrushSubjectCombiner : BiFunction<Int, Int, Int> {
    override fun apply(integer: Int, it2: Int): Int {
        return it2
    }
}
