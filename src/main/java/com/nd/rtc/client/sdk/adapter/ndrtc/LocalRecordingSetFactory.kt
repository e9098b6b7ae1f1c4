/*
 * Creates a new empty HashMap on every call, so no map is shared.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import java.util.HashMap

internal object LocalRecordingSetFactory: () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> = HashMap()
}
