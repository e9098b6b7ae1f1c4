/*
 * Holds a camera's id, display name and a facing flag.
 */
package com.nd.rtc.client.capturer

class CameraInfo (
    val id: String,
    val cameraName: String,
    val facing: Boolean
)
