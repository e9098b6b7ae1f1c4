/*
 * Carries the ids, names, channel code, optional link and optional string map for an item to be
 * assessed, and moves them across Android parcels. writeToParcel and CREATOR must keep the same
 * field order: five strings, then a 0 or 1 flag for the map, then the map's size and its key/value
 * pairs.
 */
package com.nd.xst.interact.sdk.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 评价参数
 *
 * @property smartLink 跳转的链接地址
 */
class AdviceParam(
        var resId: String,
        var resType: String,
        var resName: String,
        var channelCode: String,
        var smartLink: String?,
        var map: MutableMap<String, String>?
) : Parcelable {

    constructor(
            resId: String,
            resType: String,
            resName: String,
            channelCode: String,
            smartLink: String?
    ) : this(resId, resType, resName, channelCode, smartLink, null)

    /**
     * The no-argument form fills every string with an empty value and leaves map null.
     */
    constructor() : this("", "", "", "", "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resId)
        dest.writeString(resType)
        dest.writeString(resName)
        dest.writeString(channelCode)
        dest.writeString(smartLink)
        // The flag lets the reader tell a null map from an empty one: null writes 0 and nothing
        // else, while an empty map writes 1 and then a size of 0.
        if (map == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(map!!.size)
            for (entry in map!!.entries) {
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdviceParam> = object : Parcelable.Creator<AdviceParam> {
            override fun createFromParcel(`in`: Parcel): AdviceParam {
                val resId: String = `in`.readString()
                val resType: String = `in`.readString()
                val resName: String = `in`.readString()
                val channelCode: String = `in`.readString()
                val smartLink: String? = `in`.readString()
                var map: MutableMap<String, String>? = null
                if (`in`.readInt() != 0) {
                    val mapSize: Int = `in`.readInt()
                    // LinkedHashMap keeps the entries in the order they were written.
                    map = LinkedHashMap<String, String>(mapSize)
                    for (i in 0 until mapSize) {
                        map.put(`in`.readString(), `in`.readString())
                    }
                }
                return AdviceParam(resId, resType, resName, channelCode, smartLink, map)
            }

            override fun newArray(size: Int): Array<AdviceParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
