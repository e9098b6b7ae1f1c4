/*
 * Supplies camera details, or null when none are available.
 */
package com.nd.rtc.client.capturer

interface GetCameraInfo {
    fun getCameraInfo(): CameraInfo?
}
