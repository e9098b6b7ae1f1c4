/*
 * Retries joining the conference when run, but only while the activity is alive, by rebuilding its
 * views and then calling joinConference; otherwise it only logs a warning.
 */
package com.nd.rtc.client.ui.views.base

import com.nd.rtc.logger.Logger

internal class ReconnectRunnable(private val handler: RoomRtcEngineEventHandler) : Runnable {

    override fun run() {
        // Both checks are needed, since a finishing activity is not yet destroyed.
        if (!handler.activity.isFinishing && !handler.activity.isDestroyed) {//尝试activity还存在
            Logger.warn(
                "BaseRoomActivity",
                "onConnectionStateChanged token expired reJoinConference conferenceId:" + handler.activity.mConfParams?.conferenceId
            )
            // Views are rebuilt before joinConference is called.
            handler.activity.initViews()
            handler.activity.joinConference()
        } else {
            Logger.warn("BaseRoomActivity", "onConnectionStateChanged activity is finish")
        }
    }

}
