/*
 * Supplies a new CameraCapturerConfiguration with default settings on every call, so callers never
 * share one instance.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.config.CameraCapturerConfiguration

internal object CameraCapturerConfigurationFactory: () -> CameraCapturerConfiguration {
    override fun invoke(): CameraCapturerConfiguration = CameraCapturerConfiguration()
}
