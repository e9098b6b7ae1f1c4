/*
 * Base for the built-in handlers; it fixes eventName at construction and shares canned JSON
 * replies and a log tag.
 */
package com.nd.rtc.client.ui.views.webview.handler

/**
 * 内部Handler
 *
 * @property eventName [String]
 */
abstract class InnerBridgeHandler(override val eventName: String) : BridgeEventHandler {

    companion object {

        const val BRIDGE_OK = "{\"data\": true}"
        const val BRIDGE_ERROR = "{\"bridgeError\": 1}"
        const val TAG = "BridgeHandler"
    }
}
