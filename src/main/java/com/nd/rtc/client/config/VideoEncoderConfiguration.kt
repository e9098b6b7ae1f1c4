/*
 * Holds video encoder settings and derives a bitrate from them. getBitrate looks the current
 * dimensions and frameRate up in a companion table, which is filled once on first use, and
 * estimates from the pixel count when no entry matches. The nested VideoDimensions' toString text
 * is the table key, so separate instances with equal sizes share an entry.
 * ScreenCapturerConfiguration extends this class and resets some defaults in its init block.
 */
package com.nd.rtc.client.config

import com.nd.rtc.client.config.FRAME_RATE.FRAME_RATE_FPS_10
import com.nd.rtc.client.config.FRAME_RATE.FRAME_RATE_FPS_15
import com.nd.rtc.client.config.FRAME_RATE.FRAME_RATE_FPS_30
import kotlin.math.max

/***
 *
 * @property dimensions VideoDimensions
 * @property frameRate FRAME_RATE
 * @property startAlone Boolean
 * @property whiteboard Boolean
 * @constructor
 */
open class VideoEncoderConfiguration @JvmOverloads  constructor(

    dimensions:VideoDimensions = VD_848x480,
    frameRate:FRAME_RATE = FRAME_RATE.FRAME_RATE_FPS_15,
    bitrate:Int=STANDARD_BITRATE,
    //内部编码尺寸对应的方向模式
    orientationMode:ORIENTATION_MODE = ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE,
    startAlone: Boolean = false,
    whiteboard: Boolean = false

):Any() {

    companion object{


        /**
         * Starting value of mMinFrameRate; DEFAULT_MIN_BITRATE seeds mMinBitrate in the same way.
         */
        const val DEFAULT_MIN_FRAMERATE=-1

        const val STANDARD_BITRATE=0

        const val COMPATIBLE_BITRATE=-1


        const val DEFAULT_MIN_BITRATE=-1

        @JvmField val VD_120x120 = VideoDimensions(120, 120)
        @JvmField val VD_160x120 = VideoDimensions(160, 120)

        @JvmField val VD_180x180 = VideoDimensions(180, 180)
        @JvmField val VD_240x180 = VideoDimensions(240, 180)
        @JvmField val VD_320x180 = VideoDimensions(320, 180)

        @JvmField val VD_240x240 = VideoDimensions(240, 240)
        @JvmField val VD_320x240 = VideoDimensions(320, 240)
        @JvmField val VD_424x240 = VideoDimensions(424, 240)

        @JvmField val VD_360x360 = VideoDimensions(360, 360)
        @JvmField val VD_480x360 = VideoDimensions(480, 360)
        @JvmField val VD_640x360 = VideoDimensions(640, 360)

        @JvmField val VD_480x480 = VideoDimensions(480, 480)
        @JvmField val VD_640x480 = VideoDimensions(640, 480)
        @JvmField val VD_848x480 = VideoDimensions(848, 480)

        @JvmField val VD_960x720 = VideoDimensions(960, 720)
        @JvmField val VD_1280x720 = VideoDimensions(1280, 720)

        @JvmField val VD_1920x1080 = VideoDimensions(1920, 1080)

        @JvmField val VD_2540x1440 = VideoDimensions(2540, 1440)

        @JvmField val VD_3840x2160 = VideoDimensions(3840, 2160)

        /**
         * Keyed first by VideoDimensions.toString(), e.g. "VideoDimensions(width=640,
         * height=480)", then by frames per second; each value is what getBitrate returns for that
         * pair. Only the listed fps values have entries, so 848x480 has 15 and 30 but not 24.
         */
        private val STANDARD_BITRATE_MAPPING:HashMap<String,Map<Int,Int>> = hashMapOf()

        /**
         * Companion initializers and this block run in source order, so the VD_ presets above
         * already exist when their keys are taken here; this block must stay below them.
         */
        init {

            STANDARD_BITRATE_MAPPING.put(VD_120x120.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 50))
            STANDARD_BITRATE_MAPPING.put(VD_160x120.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 65))

            STANDARD_BITRATE_MAPPING.put(VD_180x180.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 100))
            STANDARD_BITRATE_MAPPING.put(VD_240x180.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 120))

            STANDARD_BITRATE_MAPPING.put(VD_240x240.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 140))
            STANDARD_BITRATE_MAPPING.put(VD_320x180.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 140))
            STANDARD_BITRATE_MAPPING.put(VD_320x240.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 200))

            // 360x360 has only a 30 fps entry, so at 15 fps getBitrate falls back to the estimate,
            // ceil(360*360*1.5/1024) = 190.
            STANDARD_BITRATE_MAPPING.put(VD_360x360.toString(), mapOf(FRAME_RATE_FPS_30.frameRate to 400))
            STANDARD_BITRATE_MAPPING.put(VD_424x240.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 220))

            STANDARD_BITRATE_MAPPING.put(VD_480x360.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 220,FRAME_RATE_FPS_30.frameRate to 490))
            STANDARD_BITRATE_MAPPING.put(VD_480x480.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 400,FRAME_RATE_FPS_30.frameRate to 600))
            STANDARD_BITRATE_MAPPING.put(VD_640x360.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 400,FRAME_RATE_FPS_30.frameRate to 600))

            // 640x480 is the only size with a 10 fps entry.
            STANDARD_BITRATE_MAPPING.put(VD_640x480.toString(), mapOf(FRAME_RATE_FPS_10.frameRate to 400,FRAME_RATE_FPS_15.frameRate to 500,FRAME_RATE_FPS_30.frameRate to 750))

            STANDARD_BITRATE_MAPPING.put(VD_848x480.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 610,FRAME_RATE_FPS_30.frameRate to 930))
            STANDARD_BITRATE_MAPPING.put(VD_960x720.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 910,FRAME_RATE_FPS_30.frameRate to 1380))
            STANDARD_BITRATE_MAPPING.put(VD_1280x720.toString(), mapOf(FRAME_RATE_FPS_15.frameRate to 1130,FRAME_RATE_FPS_30.frameRate to 1710))

        }

    }


    /**
     * getBitrate reads this through its toString text, so any VideoDimensions with a listed width
     * and height gets the table bitrate, not only the VD_ presets.
     */
    var dimensions:VideoDimensions = dimensions

    //E帧率 当前帧率
    var frameRate:FRAME_RATE = frameRate
        get() {
            return field

        }

    var mMinFrameRate:Int = DEFAULT_MIN_FRAMERATE

    //需要的平均码率
    internal var bitrate:Int = bitrate

    var mMinBitrate:Int = DEFAULT_MIN_BITRATE

    var orientationMode:ORIENTATION_MODE = orientationMode

    var mDegradationPrefer:DEGRADATION_PREFERENCE?=null

    var startAlone: Boolean= startAlone

    var whiteboard: Boolean= whiteboard

    var isSimulcast= true

    /**
     * Returns the table value for the current dimensions and frameRate, or else the estimate
     * ceil(width*height*1.5/1024) * max(1, fps/15), which uses integer division and counts fps 0
     * as 15. For example, 640x480 at 10 fps gives 400 from the table, and 848x480 at 24 fps has no
     * entry, so it gives ceil(596.25) * max(1, 1) = 597. 1920x1080 at 30 fps gives 3038 * 2 =
     * 6076, and 5 fps still gets multiplier 1. The result depends only on dimensions and
     * frameRate.
     */
    fun getBitrate():Int{

        val tmpKey = dimensions.toString()

        val defaultBitrateMap = STANDARD_BITRATE_MAPPING[tmpKey]

        if(defaultBitrateMap!=null){
            // A size entry may lack the current fps, which gives null here and also sends control
            // to the estimate.
            val usedBitrate = defaultBitrateMap[frameRate.frameRate]

            if (usedBitrate!=null){
                return usedBitrate
            }
        }

        // 无标准码率时按分辨率和帧率估算
        return Math.ceil((dimensions.width * dimensions.height *1.5f/1024).toDouble()).toInt() *
                max(1,( if(frameRate.frameRate == 0)15 else frameRate.frameRate)/15)
    }



    /**
     * Each constant carries an integer code; the constructor defaults to
     * ORIENTATION_MODE_ADAPTIVE.
     */
    enum class  ORIENTATION_MODE(var orientationMode: Int){
        /**
         * 自适应视频方向
         */
        ORIENTATION_MODE_ADAPTIVE(0),
        /**
         * 固定横屏模式
         */
        ORIENTATION_MODE_FIXED_LANDSCAPE(1),
        /**
         * 固定竖屏模式
         */
        ORIENTATION_MODE_FIXED_PORTRAIT(2)

    }


    /**
     * Each constant carries an integer code; mDegradationPrefer holds one of these, or null until
     * assigned.
     */
    enum class  DEGRADATION_PREFERENCE(var degradationPreference:Int){

        //优先画质
        MAINTAIN_QUALITY(0),
        //优先流畅度
        MAINTAIN_FRAMERATE(1),
        /**
         * balanced
         */
        MAINTAIN_BALANCED(2)

    }


    //分辨率尺寸
    class  VideoDimensions(var width:Int, var height:Int):Any(){
        /**
         * This text is the STANDARD_BITRATE_MAPPING key, so changing its format would make every
         * lookup miss and send getBitrate to the estimate.
         */
        override fun toString(): String {
            return "VideoDimensions(width=$width, height=$height)"
        }
    }


    /**
     * The bitrate shown here is the computed getBitrate() value, not the stored bitrate field.
     */
    override fun toString(): String {
        return "VideoEncoderConfiguration(dimensions=$dimensions, frameRate=$frameRate, mMinFrameRate=$mMinFrameRate, bitrate=${getBitrate()}, mMinBitrate=$mMinBitrate, orientationMode=$orientationMode, mDegradationPrefer=$mDegradationPrefer, isSimulcast=$isSimulcast)"
    }


}
