/*
 * Stores a state and an error code, and passes both to onLocalDeviceAudioStateChanged on whichever
 * handler it is applied to.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal class LocalDeviceAudioStateNotifier<T : Any>(private val state: Int, private val error: Int) : Consumer<IRtcEngineEventHandler> {
  override fun accept(handler: IRtcEngineEventHandler) {
   handler.onLocalDeviceAudioStateChanged(state, error)
  }

}
