/*
 * A VideoEncoderConfiguration preset for screen capture: after the parent's defaults it sets
 * 1280x720 at 15 fps, not standalone, with simulcast off.
 */
package com.nd.rtc.client.config

/***
 * 录屏的参数
 * @constructor
 */
class ScreenCapturerConfiguration:VideoEncoderConfiguration() {
    init {
        dimensions = VD_1280x720

        frameRate = FRAME_RATE.FRAME_RATE_FPS_15

        startAlone=false

        isSimulcast=false

    }


    override fun toString(): String {
        return "ScreenCapturerConfiguration(dimensions=$dimensions, frameRate=$frameRate, startAlone=$startAlone, whiteboard=$whiteboard)"
    }


}
