/*
 * Forwards a request to open a device of the given track kind to the event handler's
 * onRequestOpenDevice callback.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

import owt.base.MediaConstraints

/**
 * 开启音视频
 */
internal class OpenDeviceRequestConsumer(private val mTrackKind: MediaConstraints.TrackKind) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onRequestOpenDevice(mTrackKind)
    }
}
