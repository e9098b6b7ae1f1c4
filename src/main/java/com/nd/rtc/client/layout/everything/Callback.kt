/*
 * Functional interface that hands one value of type T to a caller's lambda.
 */
package com.nd.rtc.client.layout.everything

fun interface Callback<T> {
    fun call(data: T)
}
