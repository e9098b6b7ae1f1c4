/*
 * Once a mute succeeds, marks the capturer handler for automatic unmute and asks it to retry the
 * camera.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import owt.conference.RemoteStream

internal class MuteVideoRetryCallback(
    name: String,
    private val rs: RemoteStream, private val handler: CreateVideoCapturerHandler
) : SimpleActionCallback<Void?>(name) {


    override fun onSuccess(data: Void?) {
        super.onSuccess(data)

        // 已禁发
        //设置标志,等下解禁
        Logger.info("NdConferenceClient", "set autoUnmute=true, wait for camera available")
        // The flag is set before handleCameraException, so it is already in place when the camera
        // retry starts.
        handler.autoUnmute = true

        //主动去重试相机
        handler.handleCameraException()
    }
}
