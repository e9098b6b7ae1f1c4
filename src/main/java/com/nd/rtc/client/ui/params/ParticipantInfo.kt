/*
 * Carries one participant's identity and extension data between components. Parceling does not
 * write fields one by one: writeToParcel stores the whole object through Java serialization, and
 * CREATOR reads it back with readSerializable and casts it. Every field, including the HashMap of
 * extensions, therefore travels only because it is Serializable.
 */
package com.nd.rtc.client.ui.params

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.util.HashMap

/**
 * 参会人信息
 *
 * @property id 参会人id
 * @property userId 参会人账号
 * @property displayName 参与者名称（用户名称）
 * @property thirdPartyUid 第三方用户id
 * @property extendedProperties 扩展信息
 */
class ParticipantInfo : Parcelable, Serializable {
    var id: String? = null
    var userId: String? = null
    var displayName: String? = null
    var thirdPartyUid: String? = null
    /**
     * Keys and values are both strings, and the map stays null until something assigns it.
     */
    var extendedProperties: HashMap<String, String>? = null

    constructor() {

    }

    protected constructor(parcel: Parcel) {

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantInfo> = object : Parcelable.Creator<ParticipantInfo> {
            override fun createFromParcel(source: Parcel): ParticipantInfo? {
                return source.readSerializable() as ParticipantInfo
            }

            override fun newArray(size: Int): Array<ParticipantInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
