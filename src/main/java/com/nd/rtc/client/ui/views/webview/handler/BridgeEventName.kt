/*
 * Holds the event-name strings that handlers pass as their eventName.
 */
package com.nd.rtc.client.ui.views.webview.handler

object BridgeEventName {
    val CAN_I_USE = "canIUse"
    val COLLECT_DATA = "collectData"
}
