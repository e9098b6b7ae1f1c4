/*
 * Runnable wrapper whose run only calls initialize on the given audio routing controller.
 */
package com.nd.rtc.client

class AudioRoutingInitializer(private val audioRoutingController: IAudioRoutingController) : Runnable {

    override fun run() {
        audioRoutingController.initialize()
    }

}
