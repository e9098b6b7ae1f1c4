/*
 * Calls onUserMuteAudio on each handler it is given, passing the user id and mute flag fixed at
 * construction.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal class UserMuteAudioConsumer<T>(private val uid: String, private val muted: Boolean) : Consumer<IRtcEngineEventHandler> {
    override fun accept(handler: IRtcEngineEventHandler) {
        handler.onUserMuteAudio(uid, muted)
    }
}
