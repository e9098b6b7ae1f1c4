package com.nd.rtc.client.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * A concurrent map that tells its observer of each entry that [remove] takes out.
 */
class ObservableHashMap<K : Any, V : Any>(private val observer: IDataObserver<K, V>) : ConcurrentHashMap<K, V>() {

    interface IDataObserver<K, V> {
        fun onRemove(key: K, value: V)
    }

    override fun remove(key: K): V? {
        val value = super.remove(key)
        if (value != null) {
            observer.onRemove(key, value)
        }
        return value
    }
}
