/*
 * Join-conference request body, normally built through create, which fills the platform and device
 * fields from the running device; if_v4 defaults to 1.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import android.content.Context
import android.os.Build

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils

class JoinConferenceReq {
    /**
     * Only this field is NON_NULL, so a request from create leaves attendee_key out unless a
     * caller sets it afterwards.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("attendee_key")
    var attendeeKey: String? = null
    @JsonProperty("plat")
    var plat: String? = null
    @JsonProperty("from_device_detail")
    var fromDeviceDetail: String? = null
    @JsonProperty("if_v4")
    var v4: Int = 1

    companion object {
        fun create(context: Context): JoinConferenceReq {
            val joinConferenceReq = JoinConferenceReq()
            joinConferenceReq.plat = "android"
            // Joined as model, a hyphen, then the value from SharePrefUtils.getAndroidId, with no
            // separator check on either part.
            joinConferenceReq.fromDeviceDetail = Build.MODEL + "-" + SharePrefUtils.getAndroidId(context)
            return joinConferenceReq
        }
    }
}
