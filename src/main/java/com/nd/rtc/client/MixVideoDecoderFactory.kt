/*
 * Builds a WebRTC video decoder for one codec from up to three sources: the software factory, the
 * platform software factory as a backup, and the hardware factory. Each created decoder is wrapped
 * by VideoDecoderProxy. The flag decides whether hardware is tried at all. When both kinds exist
 * they are joined in VideoDecoderFallback. getSupportedCodecs merges what the three factories
 * report, taking only H264 from the platform software factory.
 */
package com.nd.rtc.client

import android.os.Build
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import org.webrtc.EglBase
import org.webrtc.HardwareVideoDecoderFactory
import org.webrtc.PlatformSoftwareVideoDecoderFactory
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.VideoCodecInfo
import org.webrtc.VideoDecoder
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoDecoderFallback

class MixVideoDecoderFactory(sharedContext: EglBase.Context?, var flag: Int = DECODER_FLAG_SOFTWARE) :
    VideoDecoderFactory {
    var softwareVideoDecoderFactory = SoftwareVideoDecoderFactory()
    var hardwareVideoDecoderFactory = HardwareVideoDecoderFactory(sharedContext)
    var platformSoftwareVideoDecoderFactory =
        PlatformSoftwareVideoDecoderFactory(sharedContext)


    companion object {
        const val TAG = "MixVideoDecoderFactory"
        const val DECODER_FLAG_SOFTWARE: Int = 0
        const val DECODER_FLAG_HARDWARE: Int = 1
        const val DECODER_FLAG_MIX: Int = 2
    }

    override fun createDecoder(info: VideoCodecInfo): VideoDecoder? {
        val swDecoder: VideoDecoder? = softwareVideoDecoderFactory.createDecoder(info)?.let {
            VideoDecoderProxy(it).proxyInstance
        }
        // The platform software factory is tried only when the main software factory returns null.
        // finalSwDecoder can therefore still be null if neither supports the codec.
        val finalSwDecoder: VideoDecoder? = if (swDecoder == null) {
            Logger.info(TAG, "create sw decoder failed, try to create by PlatformSoftwareVideoDecoderFactory")
            val platformSwDecoder: VideoDecoder? =
                platformSoftwareVideoDecoderFactory.createDecoder(info)?.let {
                    VideoDecoderProxy(it).proxyInstance
                }
            platformSwDecoder
        } else {
            swDecoder
        }


        // Only DECODER_FLAG_SOFTWARE returns early. DECODER_FLAG_HARDWARE, DECODER_FLAG_MIX and
        // any other value all take the hardware path below, so they behave alike here.
        if (flag == DECODER_FLAG_SOFTWARE) {
            Logger.info(TAG, "only use sw decoder")
            return finalSwDecoder
        }

        val finalHwDecoder: VideoDecoder? = hardwareVideoDecoderFactory.createDecoder(info)?.let {
            VideoDecoderProxy(it).proxyInstance
        }

        // VideoDecoderFallback takes the fallback decoder first and the primary second. Hardware
        // therefore decodes first, and the software decoder takes over if it fails.
        val decoderRes = if (finalHwDecoder != null && finalSwDecoder != null) {
            Logger.info(TAG, "use fb decoder")
             VideoDecoderFallback(finalSwDecoder, finalHwDecoder)
        } else if (finalHwDecoder != null) {
            Logger.info(TAG, "only use hw decoder")
            finalHwDecoder
        } else {
            var msg = "hardware decoder is not supported|${Build.BRAND} ${Build.MODEL} ${Build.HARDWARE}"
            Logger.error(TAG, msg, NDRtcException("ERROR-DECODER-NOT-SUPPORT-HARDWARE", msg))
             finalSwDecoder
        }

        return decoderRes
    }


    /**
     * LinkedHashSet drops entries equal to one already added and keeps insertion order. Software
     * codecs therefore come first, then new hardware ones, then platform H264 if it is not already
     * present.
     */
    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        // only H264 is taken from the platform software decoders
        val supportDecoders = LinkedHashSet<VideoCodecInfo>()
        supportDecoders.addAll(softwareVideoDecoderFactory.supportedCodecs.toList())
        supportDecoders.addAll(hardwareVideoDecoderFactory.supportedCodecs.toList())
        val h264Info = platformSoftwareVideoDecoderFactory.supportedCodecs.filter { it.name == "H264" }
        supportDecoders.addAll(h264Info)
        return supportDecoders.toTypedArray()

    }
}
