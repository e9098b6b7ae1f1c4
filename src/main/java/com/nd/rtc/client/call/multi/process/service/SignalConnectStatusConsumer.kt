/*
 * Passes the stored connected flag to the binder; a null binder throws at the non-null assertion.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.client.call.ISubInterface

import io.reactivex.functions.Consumer

class SignalConnectStatusConsumer(private val isConnected: Boolean) : Consumer<ISubInterface> {
    override fun accept(t: ISubInterface?) {
        t!!.onSignalConnectStatus(isConnected)
    }
}
