/*
 * Immutable holder for a camera's id, display name and facing flag.
 */
package com.nd.rtc.client.sdk.adapter

class CameraInfo(val id: String, val cameraName: String, val facing: Boolean)
