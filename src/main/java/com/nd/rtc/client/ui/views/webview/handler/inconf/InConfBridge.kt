package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler

/**
 * 会议内webview的JSBridge
 */
internal interface InConfBridge : BridgeEventHandler
