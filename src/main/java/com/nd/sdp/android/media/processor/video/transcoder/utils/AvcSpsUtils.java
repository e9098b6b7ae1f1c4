package com.nd.sdp.android.media.processor.video.transcoder.utils;

import java.nio.ByteBuffer;

/**
 * Avc编解码相关工具
 */
public class AvcSpsUtils {

    /**
     * 获取编码级别
     * @param buffer byteBuffer
     * @return PROFILE_BASE = 0x42  BP P帧,CAVLC PROFILE_MAIN = 0x4d  MP B帧,CABAC PROFILE_HIGH = 0x64 HP ?帧,CABAC
     */
    public static byte getProfileIdc(ByteBuffer buffer) {
        // The absolute get leaves the buffer position unchanged; an empty buffer throws.
        return buffer.get(0);
    }
}
