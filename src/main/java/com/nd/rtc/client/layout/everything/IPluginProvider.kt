/*
 * Supplies the current list of ISomethingPlugin instances and offers a clear operation.
 */
package com.nd.rtc.client.layout.everything

interface IPluginProvider {
    fun getPluginList(): List<ISomethingPlugin>

    fun clear()
}
