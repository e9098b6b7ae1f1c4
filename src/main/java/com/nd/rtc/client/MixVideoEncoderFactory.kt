/*
 * Builds WebRTC video encoders the same way the decoder side does: a software encoder alone, or a
 * hardware encoder joined with the software one in VideoEncoderFallback. The hardware factory is
 * set up with two objects. The first is a predicate that refuses every codec on device models
 * listed in hardwareExceptionModels. The second is a whitelist whose H264 entries come from a
 * chip-prefix-to-minimum-SDK map and whose VP8/VP9 maps are empty. Every MediaCodec entry on the
 * device is logged once per instance at construction.
 */
package com.nd.rtc.client

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import org.webrtc.EglBase
import org.webrtc.HardwareVideoEncoderFactory
import org.webrtc.HardwareVideoWhiteList
import org.webrtc.Predicate
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.VideoCodecInfo
import org.webrtc.VideoEncoder
import org.webrtc.VideoEncoderFactory
import org.webrtc.VideoEncoderFallback

open class MixVideoEncoderFactory(sharedContext: EglBase.Context?, var flag: Int = ENCODER_FLAG_SOFTWARE) : VideoEncoderFactory {

     /**
      * Matched exactly against Build.MODEL. Both the predicate and the failure logging in
      * createEncoder read this list at call time, so later assignments affect later calls.
      */
     var hardwareExceptionModels: List<String> = listOf()
    /**
     * The MediaCodecInfo argument is ignored. The answer depends only on the device model, so a
     * listed model rejects every codec.
     */
    private var codecAllowedPredicate = object : Predicate<MediaCodecInfo> {
        override fun test(arg: MediaCodecInfo?): Boolean {
            val device: String = Build.MODEL
            return if (device in hardwareExceptionModels) {
                Logger.info(TAG, "codec isn't allowed in $device")
                false
            } else {
                true
            }
        }
    }

    /*
    H264 hardware encoder chip name prefix -> minimum SDK version
     */
    var hardwareSupportedInCurrentSdkH264 = mapOf<String,Int>(
        "OMX.qcom." to 19,
        "OMX.Exynos." to 21,
        "OMX.hisi." to 26,
        "OMX.realtek." to 0,
        "OMX.IMG.TOPAZ." to 0,
        "OMX.MTK." to 0,
    )


    /**
     * The override reads hardwareSupportedInCurrentSdkH264 each time it is called, so reassigning
     * that property changes the H264 entries. No chip prefixes are given for VP8 or VP9.
     */
    private var hardwareVideoWhiteList = object : HardwareVideoWhiteList() {
        override fun getH264EncoderChip2SDKVersion(): Map<String, Int> = hardwareSupportedInCurrentSdkH264
    }.apply {
        vp8EncoderChip2SDKVersion = emptyMap<String, Int>()
        vp9EncoderChip2SDKVersion = emptyMap<String, Int>()
    }
    /**
     * The predicate and whitelist passed here must be declared above this line. Kotlin runs
     * property initializers in order, so declaring them later would pass null.
     */
    private var hardwareVideoEncoderFactory: HardwareVideoEncoderFactory =
        HardwareVideoEncoderFactory(
            sharedContext,
            false,
            true,
            codecAllowedPredicate,
            hardwareVideoWhiteList,
        )
    private var softwareVideoEncoderFactory = SoftwareVideoEncoderFactory()

    /**
     * Appends one "name/isEncoder/[types]" line per codec, decoders included, and logs them all at
     * once. An index that throws IllegalArgumentException is logged and skipped, and the loop
     * continues.
     */
    private fun initCodecLists() {
        val msg = StringBuffer()
        for (codecIndex in 0 until MediaCodecList.getCodecCount()) {
            try {
                val info = MediaCodecList.getCodecInfoAt(codecIndex)
                msg.append(
                    "\n" + info.name + "/" + info.isEncoder + "/" + info.supportedTypes.joinToString(
                        separator = ",", prefix = "[", postfix = "]"
                    )
                )
            } catch (e: IllegalArgumentException) {
                Logger.error(TAG, "Cannot retrieve encoder codec info", e)
            }
        }
        Logger.info(TAG, "Supported send codecs in order of preference: $msg")
    }


    init {
        initCodecLists()
    }

    companion object {
        const val TAG = "MixVideoEncoderFactory"
        const val ENCODER_FLAG_SOFTWARE: Int = 0
        const val ENCODER_FLAG_HARDWARE: Int = 1
        const val ENCODER_FLAG_MIX: Int = 2
    }

    override fun createEncoder(info: VideoCodecInfo): VideoEncoder? {
        val swEncoder: VideoEncoder? = softwareVideoEncoderFactory.createEncoder(info)?.let {
            VideoEncoderProxy(it).proxyInstance
        }
        // Only ENCODER_FLAG_SOFTWARE skips the hardware factory. Every other flag value takes the
        // hardware path below.
        if (flag == ENCODER_FLAG_SOFTWARE) {
            Logger.info(TAG, "only use sw encoder")
            return swEncoder
        }

        val hwEncoder: VideoEncoder? = hardwareVideoEncoderFactory.createEncoder(info)?.let {
            VideoEncoderProxy(it).proxyInstance
        }
        // The software encoder is passed as the fallback and the hardware encoder as the primary,
        // so encoding starts on hardware.
        val encoderRes = if (hwEncoder != null && swEncoder != null) {
            Logger.info(TAG, "use fb encoder")
            VideoEncoderFallback(swEncoder, hwEncoder)
        } else if (hwEncoder != null) {
            Logger.info(TAG, "only use hw encoder")
            hwEncoder
        } else {
            // Models in hardwareExceptionModels were refused by the predicate on purpose, so no
            // error is logged for them. The software encoder is returned either way and may be
            // null.
            if (Build.MODEL !in hardwareExceptionModels) {
                var msg = "hardware encoder is not supported|${Build.BRAND} ${Build.MODEL} ${Build.HARDWARE} ${Build.VERSION.SDK_INT}"
                Logger.error(TAG, msg, NDRtcException("ERROR-ENCODER-NOT-SUPPORT-HARDWARE", msg))
            }
            swEncoder
        }
        return encoderRes
    }

    /**
     * 去除重复的codecsinfo
     */
    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        // Software codecs are listed first, followed by any hardware codecs not already in the
        // set.
        val supportEncoders = LinkedHashSet<VideoCodecInfo>()
        supportEncoders.addAll(softwareVideoEncoderFactory.supportedCodecs.toList())
        supportEncoders.addAll(hardwareVideoEncoderFactory.supportedCodecs.toList())
        return supportEncoders.toTypedArray()
    }


}
