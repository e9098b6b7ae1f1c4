/*
 * Channel join settings that Jackson maps to snake_case JSON keys, passed between Android
 * components as a Parcelable that simply wraps Java serialization of the whole object.
 */
package com.nd.rtc.client.sdk.adapter

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.rtc.client.sdk.adapter.model.ItemConfig
import java.io.Serializable

open class ChannelOptions() : Serializable, Parcelable  {

    @JsonProperty("mode")
    var mode = 0

    @JsonProperty("no_video")
    var isNoVideo = false

    @JsonProperty("no_audio")
    var isNoAudio = false

    @JsonProperty("no_speaker")
    var isNoSpeaker = false

    @JsonProperty("force_mode")
    var forceMode: Boolean? = null

    @JsonProperty("item_config")
    var itemConfig: ItemConfig? = null

    @JsonProperty("camera_facing")
    var cameraFacing : Int = 0

    @JsonProperty("camera_mirror")
    var isCameraMirror : Boolean = true

    @JsonProperty("os_name")
    var osName: String = "Android"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The whole object, including itemConfig, is written as one Serializable blob, so a
        // non-null itemConfig must itself be serializable or writing fails.
        dest.writeSerializable(this)
    }

    companion object CREATOR : Parcelable.Creator<ChannelOptions> {
        override fun createFromParcel(parcel: Parcel): ChannelOptions {
            // Reads back the blob written by writeToParcel; the cast throws if the parcel holds
            // some other serialized type.
            return parcel.readSerializable() as ChannelOptions
        }

        override fun newArray(size: Int): Array<ChannelOptions?> {
            return arrayOfNulls(size)
        }
    }
}
