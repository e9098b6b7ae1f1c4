package com.nd.rtc.client.ui.views.webview.handler.common

import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler

/**
 * 多应用的Bridge，都是通用的内部的Handler
 *
 */
interface CommonBridge : BridgeEventHandler {
}
