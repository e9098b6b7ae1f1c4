/*
 * Per-state presenter contract for the one-to-one call screen: release is required, every other
 * hook defaults to a no-op.
 */
package com.nd.rtc.client.call.views.state

import com.nd.rtc.client.call.NdRtcVideoCall

interface IP2PStatePresenter {
    fun release()

    fun onResume(){}

    fun onContainerClick() {}

    fun onLocalSwitchAudio() {}

    fun onSetMicrophone() {}

    fun onCallTypeChanged(channelType: NdRtcVideoCall.ChannelType) {}
}
