/*
 * Probe switches and expected bitrates for uplink and downlink; all default to zero or false.
 */
package com.nd.rtc.client.config

class LastmileProbeConfig {

    var expectedDownlinkBitrate:Int=0

    var expectedUplinkBitrate:Int=0

    var probeDownlink:Boolean=false

    var probeUplink:Boolean=false
}
