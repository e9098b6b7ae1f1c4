/*
 * Adapts an SdkEngine external capturer delegate to NdViewCapturer. It supplies the view to
 * capture, a WHITEBOARD source type and the constant id "live".
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.view.View
import com.nd.rtc.client.capturer.NdViewCapturer
import com.nd.rtc.client.sdk.adapter.SdkEngine
import owt.base.Stream

class ExternalViewCapturerDelegate(
    private val externalVideoCapturerDelegate: SdkEngine.ExternalVideoCapturerDelegate
) : NdViewCapturer.ViewCapturerDelegate {
    override fun getView(): View? {
        // The cast expects the wrapped delegate to be an ExternalLiveCapturerDelegate. Any other
        // delegate type throws ClassCastException here.
        return (externalVideoCapturerDelegate as SdkEngine.ExternalLiveCapturerDelegate).getView()
    }

    override fun getType(): Stream.StreamSourceInfo.VideoSourceInfo {
        return Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD
    }

    override fun getId(): String {
        return "live"
    }

}
