/*
 * Calls show on the annotation service and swallows any exception the call throws.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

internal class ShowScreenAnnotationRunnable(
        private val binder: ScreenAnnotationServiceInterface
) : Runnable {
    override fun run() {
        try {
            binder.show()
        } catch (ignored: Exception) {
        }
    }
}
