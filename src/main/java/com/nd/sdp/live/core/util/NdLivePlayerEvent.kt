/*
 * Publishes live-player state to other components through the AppFactory event interface. Each
 * call logs, builds a MapScriptable payload with snake_case keys and triggers a named event with
 * the given Context. Status changes go out under PLAY_EVENT and line/quality changes under a
 * separate event name, so listeners tell them apart by name. Nullable identifiers and labels are
 * left out of the payload when null, while numeric fields are always present; the object holds no
 * state.
 */
package com.nd.sdp.live.core.util

import android.content.Context

import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.commons.util.logger.Logger

object NdLivePlayerEvent {

    /**
     * Event name shared by every status notification; listeners must subscribe to this exact
     * string.
     */
    private const val PLAY_EVENT = "ele_app_live_status_notify_event"

    /**
     * 直播直播, 未开始
     */
    const val LIVE_STATUS_NOT_START = 0

    /**
     * 直播直播, 初始化中
     */
    const val LIVE_STATUS_LOADING = 1

    /**
     * 直播, 直播中
     */
    const val LIVE_STATUS_LIVING = 2

    /**
     * 直播, 结束
     */
    const val LIVE_STATUS_END = 3

    /**
     * 直播, 加载失败
     */
    const val LIVE_STATUS_FAIL = 4

    /**
     * status is expected to be one of the LIVE_STATUS_* values, e.g. LIVE_STATUS_FAIL (4) with an
     * error text; the default null error leaves the error key out.
     */
    fun triggerPlayEvent(
        context: Context,
        conferenceId: String?,
        roomId: String?,
        bid: String?,
        status: Int,
        lineCount: Int,
        error: String? = null
    ) {
        Logger.i("NdLivePlayerEvent", "triggerPlayEvent roomId:$roomId, status:$status")
        val map = MapScriptable<String, Any>()
        if (conferenceId != null) {
            map["id"] = conferenceId
        }
        if (roomId != null) {
            map["room_id"] = roomId
        }
        if (bid != null) {
            map["bid"] = bid
        }
        map["status"] = status
        map["line_count"] = lineCount
        if (error != null) {
            map["error"] = error
        }
        AppFactory.instance().iApfEvent.triggerEvent(context, PLAY_EVENT, map)
    }

    fun triggerLiveQualityEvent(context: Context,
                                conferenceId: String?,
                                roomId: String?,
                                bid: String?,
                                line: Int,
                                lineName: String?,
                                lineCount: Int,
                                quality: Int,
                                qualityName: String,
                                qualityCount: Int) {
        Logger.i("NdLivePlayerEvent", "triggerLiveQualityEvent roomId:$roomId")
        val map = MapScriptable<String, Any>()
        if (conferenceId != null) {
            map["id"] = conferenceId
        }
        if (roomId != null) {
            map["room_id"] = roomId
        }
        if (bid != null) {
            map["bid"] = bid
        }
        map["line"] = line
        if (lineName != null) {
            map["line_name"] = lineName
        }
        map["line_count"] = lineCount

        map["quality"] = quality
        map["quality_name"] = qualityName
        map["quality_count"] = qualityCount
        AppFactory.instance().iApfEvent.triggerEvent(context, "ele_app_live_quality_changed", map)
    }

}
