/*
 * Passes a user id, a device id and a mute flag to onUserMuteVideo on the handler it receives.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal class UserMuteVideoNotifier(private val uid: String, private val deviceId: String, private val muted: Boolean) : Consumer<IRtcEngineEventHandler> {
  override fun accept(handler: IRtcEngineEventHandler) {
   handler.onUserMuteVideo(uid, deviceId, muted)
  }

}
