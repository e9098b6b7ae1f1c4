/*
 * An Rx filter that passes only non-empty item lists, so empty batches are dropped.
 */
package com.nd.rtc.client.blackboard

import io.reactivex.functions.Predicate

internal object SendSubjectNotEmptyPredicate : Predicate<List<BlackboardData.Item>> {

    override fun test(itemList: List<BlackboardData.Item>): Boolean {
        return itemList.isNotEmpty()
    }
}
