/*
 * Stores a local audio state and an error code, and passes both to onLocalAudioStateChanged on
 * whichever handler it is applied to.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal class LocalAudioStateNotifier<T>(private val state: Int, private val error: Int) : Consumer<IRtcEngineEventHandler> {
  override fun accept(handler: IRtcEngineEventHandler) {
   handler.onLocalAudioStateChanged(state, error)
  }

}
