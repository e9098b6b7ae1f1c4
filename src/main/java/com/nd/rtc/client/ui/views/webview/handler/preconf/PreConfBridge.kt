/*
 * Adds nothing to BridgeEventHandler; tags this package's handlers.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf

import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler

interface PreConfBridge : BridgeEventHandler
