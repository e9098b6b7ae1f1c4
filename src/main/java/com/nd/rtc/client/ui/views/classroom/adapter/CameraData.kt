/*
 * Describes one camera tile in the layout: the uid, pid and display number held in Data, plus
 * replace and screen-cast flags. Serialization goes through Gson reflection, while deserialization
 * reads only id, uid, pid and did, so the two flags and no come back at their defaults.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.ui.ConferenceManager
import org.json.JSONObject

class CameraData : AbsSomething<CameraData.Data> {
    var replace: Boolean = false

    // 屏幕共享新增类型
    var isScreenCast: Boolean = false

    constructor(id: String) : super(id, Constants.TYPE_CAMERA)

    override fun initData(): Data {
        return Data()
    }
	
    override fun serialize(): JSONObject {
        return encodeJsonByGson()
    }


    class Data : AbsData() {
        /**
         * The title is always derived: it is null when uid is unset or no participant with that
         * uid is in the conference.
         */
        // 标题由 uid 对应的参会者名称决定，忽略外部设置
        override var title: String?
            get() {
                return uid?.let {
                    ConferenceManager.getInstance().inConferenceService.getParticipantById(it)?.displayName
                }
            }
            set(value) {
            }

        var uid: String? = null

        var pid: String? = null

        /**
         * 显示器编号
         */
        var did: String = "0"

        @Deprecated("兼容线上版本")
        var no: Int = 0
    }

    companion object : IDeserializer<CameraData, JSONObject> {
        override fun deserialize(
            serialized: JSONObject,
            fallback: CameraData?,
        ): CameraData {
            val data = CameraData(serialized.optString("id"))
            // getString throws JSONException when uid is absent, whereas optString gives pid an
            // empty string and did "0".
            data.data.uid = serialized.getString("uid")
            data.data.pid = serialized.optString("pid")
            data.data.did = serialized.optString("did", "0")
            return data
        }
        fun deserialize(
            id: String,
            serialized: JSONObject,
        ): CameraData {
            // Writes id into the passed object, so the caller's JSONObject is changed before the
            // one-argument deserialize runs.
            serialized.put("id", id)
            return deserialize(serialized)
        }
    }
}
