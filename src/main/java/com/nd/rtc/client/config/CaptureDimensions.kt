/*
 * Describes a camera capture width and height in pixels, with a companion set of preset sizes.
 * CameraCapturerConfiguration takes its default size, 848x480, from these presets.
 */
package com.nd.rtc.client.config

/***
 * 采集视频尺寸配置
 * @property width Int
 * @property height Int
 * @constructor
 */
class CaptureDimensions(var width:Int,var height:Int):Any(){

    companion object{
        @JvmField val CD_120x120 = CaptureDimensions(120, 120)
        @JvmField val CD_160x120 = CaptureDimensions(160, 120)

        @JvmField val CD_180x180 = CaptureDimensions(180, 180)
        @JvmField val CD_240x180 = CaptureDimensions(240, 180)
        @JvmField val CD_320x180 = CaptureDimensions(320, 180)

        @JvmField val CD_240x240 = CaptureDimensions(240, 240)
        @JvmField val CD_320x240 = CaptureDimensions(320, 240)
        @JvmField val CD_424x240 = CaptureDimensions(424, 240)

        @JvmField val CD_360x360 = CaptureDimensions(360, 360)
        @JvmField val CD_480x360 = CaptureDimensions(480, 360)
        @JvmField val CD_640x360 = CaptureDimensions(640, 360)

        @JvmField val CD_480x480 = CaptureDimensions(480, 480)
        @JvmField val CD_640x480 = CaptureDimensions(640, 480)
        @JvmField val CD_848x480 = CaptureDimensions(848, 480)

        @JvmField val CD_960x720 = CaptureDimensions(960, 720)
        @JvmField val CD_1280x720 = CaptureDimensions(1280, 720)

        @JvmField val CD_1920x1080 = CaptureDimensions(1920, 1080)

        @JvmField val CD_2540x1440 = CaptureDimensions(2540, 1440)
        @JvmField val CD_3840x2160 = CaptureDimensions(3840, 2160)
    }

    /**
     * Produces text such as CaptureDimensions(width=848, height=480) for logging and for the
     * parent configuration's toString.
     */
    override fun toString(): String {
        return "CaptureDimensions(width=$width, height=$height)"
    }
}
