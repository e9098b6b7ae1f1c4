/*
 * Identifies an external device by id and name, with a mutable connection flag.
 */
package com.nd.rtc.client.sdk.adapter

open class ExternalDevice(
    val id: String,
    val name: String,
    var connected: Boolean = false
)
