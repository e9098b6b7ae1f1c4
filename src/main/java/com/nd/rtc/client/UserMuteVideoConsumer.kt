/*
 * Calls onUserMuteVideo on each handler it is given, passing the user id, device id and mute flag
 * fixed at construction.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal class UserMuteVideoConsumer<T>(private val uid: String, private val deviceId: String, private val muted: Boolean) : Consumer<IRtcEngineEventHandler> {
    override fun accept(handler: IRtcEngineEventHandler) {
        handler.onUserMuteVideo(uid, deviceId, muted)
    }
}
