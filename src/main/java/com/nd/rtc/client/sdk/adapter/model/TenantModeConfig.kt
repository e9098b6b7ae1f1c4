/*
 * Holds the settings of one tenant mode as Jackson maps them, kept in Tenant.tenantModeConfig.
 * Only appMode is non-null; the other fields are nullable, so an explicit JSON null leaves them
 * null instead of at their defaults.
 */
package com.nd.rtc.client.sdk.adapter.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

class TenantModeConfig : Serializable {

    @JsonProperty("max_num")
    var maxNum: Int? = 0

    // 模式类型  1为会议，2为教室
    @JsonProperty("app_mode")
    var appMode: Int = 1

    // 引入舞台模式
    @JsonProperty("if_stage")
    var ifStage: Int? = 0

    @JsonProperty("room_close_delay")
    var roomCloseDelay: Long? = -1

    @JsonProperty("link_num")
    var linkNum: Int? = 0

    @JsonProperty("if_close_conference_when_presenter_leave")
    var ifCloseConferenceWhenPresenterLeave: Int? = 0

    @JsonProperty("if_auto_recycle_presenter")
    var ifAutoRecyclePresenter: Int? = 0

    @JsonProperty("if_multi_cameras")
    var ifMultiCameras: Int? = 0

    @JsonProperty("if_publish_multi_stream")
    var ifPublishMultiStream: Int? = 0

}
