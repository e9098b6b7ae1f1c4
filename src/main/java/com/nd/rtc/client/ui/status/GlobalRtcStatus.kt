/*
 * Holds a snapshot of the global RTC state as a raw integer code plus an optional description.
 * Like ParticipantInfo, it is parcelled by serializing the whole object.
 */
package com.nd.rtc.client.ui.status

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class GlobalRtcStatus : Serializable, Parcelable{
    enum class RtcStatus(val value: Int) {
        idle(0), inConference(1), inOtherUsing(2)
    }


    /**
     * Only the constructor can set this; the no-argument constructor leaves it at 0, which equals
     * idle.
     */
    var status: Int = 0
        private set
    var statusDesc: String? = null
        private set

    /**
     * Any code other than idle's 0 counts as in use, including values outside the enum. For
     * example, 2 (inOtherUsing) returns true.
     */
    fun isInUsing(): Boolean {
        return status != RtcStatus.idle.value
    }

    constructor()

    constructor(status: Int, statusDesc: String) {
        this.status = status
        this.statusDesc = statusDesc
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GlobalRtcStatus> {
            override fun createFromParcel(source: Parcel): GlobalRtcStatus? {
                return source.readSerializable() as GlobalRtcStatus
            }

            override fun newArray(size: Int): Array<GlobalRtcStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
