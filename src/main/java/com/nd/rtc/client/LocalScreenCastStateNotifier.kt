/*
 * Sends a local sharing state change to an event handler. The isScreenCast flag chooses between
 * the screen-cast callback and the whiteboard callback. In either case the event is logged under
 * the same tag before the handler is called.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class LocalScreenCastStateNotifier<T>(
        private val isScreenCast: Boolean,
        private val state: Int,
        private val reason: Int
) : Consumer<IRtcEngineEventHandler> {
  override fun accept(handler: IRtcEngineEventHandler) {
    if (isScreenCast) {
      // State 3 is logged at error level and every other state at info level. The handler callback
      // runs in both cases.
      if (state == 3) {
        Logger.error("NdConferenceClient-Local", "notifyEvent onLocalScreenCastStateChanged $state $reason")
      } else {
        Logger.info("NdConferenceClient-Local", "notifyEvent onLocalScreenCastStateChanged $state $reason")
      }
      handler.onLocalScreenCastStateChanged(state, reason)
    } else {
      if (state == 3) {
        Logger.error("NdConferenceClient-Local", "notifyEvent onLocalWhiteboardStateChanged $state $reason")
      } else {
        Logger.info("NdConferenceClient-Local", "notifyEvent onLocalWhiteboardStateChanged $state $reason")
      }

      handler.onLocalWhiteboardStateChanged(state, reason)
    }
  }

}
