/*
 * Join parameters for one channel, mapped to JSON keys through Jackson and parcelled the same way
 * as ChannelOptions, by serializing the whole object into the parcel.
 */
package com.nd.rtc.client.sdk.adapter

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.util.HashMap

open class ChannelParams() : Serializable, Parcelable {

    /**
     * Because channelId is lateinit, reading it before assignment throws, so it must be set before
     * use.
     */
    @JsonProperty("channel_id")
    lateinit var channelId: String

    @JsonProperty("attendee_key")
    var attendeeKey: String? = null

    @JsonProperty("nick_name")
    var nickName: String? = null

    @JsonProperty("extra")
    var extra: HashMap<String, String>? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    companion object CREATOR : Parcelable.Creator<ChannelParams> {
        override fun createFromParcel(parcel: Parcel): ChannelParams {
            // Returns a new instance rebuilt from the serialized bytes, not the object that was
            // written.
            return parcel.readSerializable() as ChannelParams
        }

        override fun newArray(size: Int): Array<ChannelParams?> {
            return arrayOfNulls(size)
        }
    }
}
