/*
 * Declares one method, changeMode, that returns a String.
 */
package com.nd.rtc.client.layout.everything

interface IChangeMode {

    fun changeMode() : String

}
