/*
 * Holds a blackboard's synchronized state and converts it to and from JSON. Data carries the
 * business id, the drawing items and the aspect ratio, and each Item is one Base64 brush frame
 * from a client. serialize writes Data through Gson but leaves out five fields by name. The
 * companion rebuilds a new object from a JSONObject, reading those same fields back when they are
 * present. changeMode reports "append".
 */
package com.nd.rtc.client.blackboard

import android.os.SystemClock
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.nd.rtc.client.layout.everything.IChangeMode
import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ILazyAdd
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.ui.views.classroom.adapter.AbsData
import com.nd.rtc.client.ui.views.classroom.adapter.AbsSomething
import com.nd.rtc.logger.Logger
import org.json.JSONException
import org.json.JSONObject

class BlackboardData
    : AbsSomething<BlackboardData.Data>, ILazyAdd, IChangeMode {

    constructor() : super("blackboard")

    constructor(id: String, type: String) : super(id, type)

    // BlackboardView.send tags outgoing data with SMALL_BLACKBOARD, and receiveRemoteData flushes
    // IMBrushRecvChannel with whatever businessId arrives.
    enum class BusinessId(val value: Int) {
        BIG_BLACKBOARD(1),
        SMALL_BLACKBOARD(2)
    }

    class Data : AbsData() {
        var businessId: Int? = null
        var snapId: String? = null

        var dataID = 0L
        var lastDataID = 0L

        var items: MutableList<Item>? = null

        // 画板宽高比
        var WHRatio: Float? = null

        var source = SyncDataManager.DataSource.ONLINE.value
        var startTime: Long = SystemClock.elapsedRealtime()
        var localId: String = ""       // 本地ID
    }

    class Item {
        var clientId: String? = null
        var data: String? = null
        var sender: String? = null
        var size: Int? = null
        var eType: Int? = null
    }

    override fun initData(): Data {
        return Data()
    }

    override fun serialize(): JSONObject {
        return encodeJsonByGson(object : ExclusionStrategy {
            override fun shouldSkipClass(clazz: Class<*>?): Boolean = false

            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                // source, startTime, snapId, dataID and lastDataID never appear in serialize's
                // output, but deserialize still reads all five of them.
                return f?.name == "source" || f?.name == "startTime" || f?.name == "snapId" || f?.name == "dataID" || f?.name == "lastDataID"
            }
        })
    }

    companion object : IDeserializer<BlackboardData, JSONObject> {

        @Throws(JSONException::class)
        fun deserialize(id: String, serialized: JSONObject): BlackboardData {
            // Writes the id into the caller's JSONObject before deserializing it, which overwrites
            // any "id" it already holds.
            serialized.put("id", id)
            return deserialize(serialized)
        }

        /**
         * The fallback is ignored and a new object is always built. Missing keys fall back to the
         * opt* defaults, which are 0 for numbers and "" for strings.
         */
        override fun deserialize(serialized: JSONObject, fallback: BlackboardData?): BlackboardData {
            val start = SystemClock.elapsedRealtime()
            // The type is fixed to "big-blackboard" whatever the JSON says, while the no-argument
            // constructor used by BlackboardPlugin passes only "blackboard".
            val bbd = BlackboardData(serialized.optString("id"), "big-blackboard")
            bbd.data.businessId = serialized.optInt("businessId")
            // An absent data_source defaults to ONLINE. A value that names no DataSource constant
            // makes valueOf throw IllegalArgumentException.
            bbd.data.source = SyncDataManager.DataSource.valueOf(serialized.optString("data_source", SyncDataManager.DataSource.ONLINE.toString())).value
            // start_time is read only for SYNC data. Other sources keep the elapsedRealtime value
            // set when Data was constructed.
            if (bbd.data.source == SyncDataManager.DataSource.SYNC.value) {
                bbd.data.startTime = serialized.optLong("start_time")
            }
            bbd.data.dataID = serialized.optLong("dataID")
            bbd.data.snapId = serialized.optString("snapId")
            bbd.data.lastDataID = serialized.optLong("lastDataID")
            bbd.data.localId = serialized.optString("localId")
            // isNull is checked first so that an absent or JSON-null ratio leaves WHRatio null
            // instead of taking the NaN that optDouble returns.
            if (!serialized.isNull("WHRatio")) bbd.data.WHRatio = serialized.optDouble("WHRatio").toFloat()
            bbd.data.title = serialized.optString("title")
            val items = mutableListOf<Item>()
            serialized.optJSONArray("items")?.let {
                for (i in 0 until it.length()) {
                    val item = Item()
                    it.optJSONObject(i).let { itemJson ->
                        item.clientId = itemJson.optString("clientId")
                        item.data = itemJson.optString("data")
                        item.sender = itemJson.optString("sender")
                        // optInt gives 0 for a missing size, so after deserialization size is
                        // never null.
                        item.size = itemJson.optInt("size")
                        item.eType = itemJson.optInt("eType")
                    }
                    items.add(item)
                }
            }
            // items is always non-null after deserialization, though it may be empty.
            bbd.data.items = items
            // The timing log covers only SYNC data and measures from the start of this call.
            if (bbd.data.source == SyncDataManager.DataSource.SYNC.value) {
                Logger.info("BigBlackboardPlugin", "data_sync BlackboardData.deserialize itemSize:${serialized.optJSONArray("items")?.length()}, time:${SystemClock.elapsedRealtime() - start}ms, source:${bbd.data.source}")
            }
            return bbd
        }
    }

    override fun changeMode(): String = "append"
}
