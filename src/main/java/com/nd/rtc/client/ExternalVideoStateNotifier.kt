/*
 * Holds one capturer plus a state and an error code, and reports them through
 * onExternalVideoStateChanged on the handler it is applied to. That report is keyed by the
 * capturer's deviceId.
 */
package com.nd.rtc.client

import com.nd.rtc.client.capturer.ExternalVideoCapturer

import io.reactivex.functions.Consumer

internal class ExternalVideoStateNotifier<T>(
        private val capturer: ExternalVideoCapturer, private val state: Int, private val error: Int
) : Consumer<IRtcEngineEventHandler> {
  override fun accept(handler: IRtcEngineEventHandler) {
   handler.onExternalVideoStateChanged(capturer.deviceId, state, error)
  }

}
