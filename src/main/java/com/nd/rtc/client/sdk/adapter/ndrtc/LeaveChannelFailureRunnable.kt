/*
 * Shows a short operation-failed toast using the engine's context; LeaveChannelCallback posts it
 * to the main thread.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.widget.Toast

internal class LeaveChannelFailureRunnable(
    private val callback: LeaveChannelCallback
) : Runnable {
    override fun run() {
        Toast.makeText(
            callback.engine.context, R.string.ndrtc_operation_fail,
            Toast.LENGTH_SHORT
        ).show()
    }
}
