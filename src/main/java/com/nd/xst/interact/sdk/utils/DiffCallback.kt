/*
 * Adapts a content-equality lambda to DiffUtil: items count as the same only when they are one
 * object, and their contents are compared by the lambda.
 */
package com.nd.xst.interact.sdk.utils

import androidx.recyclerview.widget.DiffUtil

class DiffCallback<T : Any>(val sameEq : (T,T) -> Boolean) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return sameEq(oldItem, newItem)
    }

}
