/*
 * Each call returns a new, empty HashMap of callees keyed by String, never a shared instance.
 */
package com.nd.rtc.client.call.impl

internal object CalleeMapProvider: ()->HashMap<String, Callee> {
    override fun invoke(): HashMap<String, Callee> {
        return HashMap()
    }
}
