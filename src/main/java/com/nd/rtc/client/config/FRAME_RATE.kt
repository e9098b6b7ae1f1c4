/*
 * Lists the fixed capture frame-rate choices; each constant carries its frames-per-second value.
 */
package com.nd.rtc.client.config

/***
 * 采集的帧率
 * @property frameRate Int
 * @constructor
 */
enum class FRAME_RATE(var frameRate:Int) {

    FRAME_RATE_FPS_NOT_LIMITED(0),
    FRAME_RATE_FPS_1(1),
    FRAME_RATE_FPS_5(5),
    FRAME_RATE_FPS_7(7),
    FRAME_RATE_FPS_10(10),
    FRAME_RATE_FPS_15(15),
    FRAME_RATE_FPS_24(24),
    FRAME_RATE_FPS_30(30);

}
