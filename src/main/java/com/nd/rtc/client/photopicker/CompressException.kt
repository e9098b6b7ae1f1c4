package com.nd.rtc.client.photopicker

/**
 * <p>
 * 图片压缩异常
 */
class CompressException(cause: Throwable):Throwable(cause)
