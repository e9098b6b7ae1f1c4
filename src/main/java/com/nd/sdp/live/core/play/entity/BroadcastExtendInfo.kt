/*
 * Holds extra broadcast info, the last end time, read from JSON by Jackson with unknown fields
 * ignored, and passed between Android components as a Parcelable.
 */
package com.nd.sdp.live.core.play.entity

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Description : 直播附加信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class BroadcastExtendInfo() : Parcelable {
    /**
     * Stays 0 when the JSON has no last_end_time.
     */
    @JsonProperty("last_end_time")
    var lastEndTime: Long = 0

    /**
     * Reads fields in the order writeToParcel writes them; any added field needs matching changes
     * in both.
     */
    constructor(parcel: Parcel) : this() {
        lastEndTime = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeLong(lastEndTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BroadcastExtendInfo> = object : Parcelable.Creator<BroadcastExtendInfo> {
            override fun createFromParcel(`in`: Parcel): BroadcastExtendInfo {
                return BroadcastExtendInfo(`in`)
            }

            override fun newArray(size: Int): Array<BroadcastExtendInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
