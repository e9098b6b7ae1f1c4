/*
 * Base for OWT video capturers that carry a fixed device id.
 */
package com.nd.rtc.client.capturer

import owt.base.VideoCapturer

abstract class ExternalVideoCapturer(val deviceId: String) : VideoCapturer {
}
