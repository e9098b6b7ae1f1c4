/*
 * Disposes a possibly null LocalStream when run. A null stream does nothing, and a dispose
 * exception is logged rather than rethrown.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger

import owt.base.LocalStream

internal class ScreenStreamDisposer(private val stream: LocalStream?) : Runnable {

  override fun run() {
    stream ?: return
    try {
      stream.dispose()
    } catch (e: Exception) {
      Logger.error("NdConferenceClient-Local", "screenStream.dispose() failed: ${e.message}", e)
    }
  }

}
