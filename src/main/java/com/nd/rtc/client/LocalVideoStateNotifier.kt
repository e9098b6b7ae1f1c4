/*
 * Holds a device id, a state and an error code, and forwards all three to onLocalVideoStateChanged
 * on the handler it receives.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal class LocalVideoStateNotifier<T>(private val deviceId: String, private val state: Int, private val error: Int) : Consumer<IRtcEngineEventHandler> {
  override fun accept(handler: IRtcEngineEventHandler) {
   handler.onLocalVideoStateChanged(deviceId, state, error)
  }

}
