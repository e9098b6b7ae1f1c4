/*
 * Turns a Participant into the JSON object sent to the in-conference page, so every handler
 * extending this base sends the same field layout. A null participant gives an empty object.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler

import org.json.JSONObject

/**
 * 会议内处理Participant的基类
 */
abstract class BaseParticipantHandler(event: String) : InnerBridgeHandler(event) {
    companion object {
        /**
         * A host becomes "teacher" and every other participant becomes "student".
         */
        private fun convert2Role(isHost: Boolean): String {
            return if (isHost) "teacher" else "student"
        }

        /**
         * Flags go out as 1 or 0 rather than JSON booleans; for example, onStage true becomes 1.
         */
        private fun convert2Int(data: Boolean): Int {
            return if (data) 1 else 0
        }

        fun convertParticipant2Json(participant: Participant?) = JSONObject().apply {
            participant?.let {
                put("id", it.id)
                put("uid", it.userId)
                put("pid", participant.enginePid)
                put("thirdPartyUid", it.thirdPartyUid)
                put("name", it.displayName)
                put("avatar", it.avatar)
                put("role", convert2Role(it.isHost))  // 参会人角色，teacher|student
                put("authorized", convert2Int(it.authorized)) // 0 未授权  1已授权
                put("reward", it.reward) //打赏总数
                put("onStage", convert2Int(it.onStage))
                // tag is nested under ext instead of sitting at the top level.
                put("ext", JSONObject().apply {
                    put("tag", it.tag)
                }) //扩展字段
            }
        }
    }
}
