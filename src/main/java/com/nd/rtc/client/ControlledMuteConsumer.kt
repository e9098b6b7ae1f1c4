/*
 * Forwards a track kind to the event handler's onControlledMute callback, signalling that this
 * kind of track is to be closed.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

import owt.base.MediaConstraints

/**
 * 关闭音视频
 */
internal class ControlledMuteConsumer( private val mTrackKind : MediaConstraints.TrackKind) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onControlledMute(mTrackKind)
    }

}
