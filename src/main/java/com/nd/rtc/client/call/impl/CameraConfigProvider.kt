/*
 * Each call returns a new CameraCapturerConfiguration made with its no-argument constructor, so
 * callers get that class's defaults.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.config.CameraCapturerConfiguration

internal object CameraConfigProvider: ()-> CameraCapturerConfiguration{
    override fun invoke(): CameraCapturerConfiguration {
        return  CameraCapturerConfiguration()
    }
}
