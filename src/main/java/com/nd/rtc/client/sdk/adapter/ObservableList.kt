/*
 * A HashSet that calls the given observer's onChanged after each add, remove and clear, with those
 * three methods synchronized on the set.
 */
package com.nd.rtc.client.sdk.adapter

import android.database.DataSetObserver
import java.util.HashSet

class ObservableList<E>(val observer: DataSetObserver?) :
    HashSet<E>() {

    override val size: Int
        get() = super.size

    @Synchronized
    override fun remove(element: E): Boolean {
        val remove = super.remove(element)
        // The observer is notified even when the set did not change, such as a remove of a missing
        // element or an add of a duplicate.
        observer?.onChanged()
        return remove
    }

    @Synchronized
    override fun add(element: E): Boolean {
        val add = super.add(element)
        observer?.onChanged()
        return add
    }

    @Synchronized
    override fun clear() {
        super.clear()
        observer?.onChanged()
    }
}
