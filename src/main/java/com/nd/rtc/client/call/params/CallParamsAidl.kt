/*
 * Carries call data across component boundaries as a Parcelable snapshot of a CallParams, then
 * rebuilds the matching P2P or group object. createCallParamsAidl flattens either subtype, and
 * toCallParams reverses this based on callType. Direction is not stored; after the round trip it
 * is recomputed from currentUid and caller.
 */
package com.nd.rtc.client.call.params

import android.os.Parcel
import android.os.Parcelable

import com.nd.rtc.client.call.NdRtcVideoCall

import java.io.Serializable

/**
 * 呼叫数据类，用 Parcelable 实现
 */
class CallParamsAidl(
        val currentUid: String,
        val callType: NdRtcVideoCall.CallType,
        val channelType: NdRtcVideoCall.ChannelType,
        val caller: CallMember,
        val callees: Array<CallMember>,
        val channel: String?,
        val groupId: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parceling writes the whole object as a single Serializable, and CREATOR reads it back and
     * casts it. Every field, including CallMember and the enum types, must therefore stay
     * Serializable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    fun toCallParams() : CallParams {
        return if (callType == NdRtcVideoCall.CallType.P2P) {
            // A P2P object takes only callees[0]. Extra entries are dropped, and an empty array
            // throws ArrayIndexOutOfBoundsException.
            P2PCallParams(currentUid, caller, callees[0], channelType, channel)
        } else {
            GroupCallParams(currentUid, caller, callees, channelType, channel, groupId)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<CallParamsAidl> = object : Parcelable.Creator<CallParamsAidl> {
            override fun createFromParcel(`in`: Parcel): CallParamsAidl {
                return `in`.readSerializable() as CallParamsAidl
            }

            override fun newArray(size: Int): Array<CallParamsAidl?> {

                return arrayOfNulls(size);
            }
        }

        /**
         * 传入对应的呼入数据类，返回新设计的呼叫数据类
         * @param callParams
         * @return CallParamsAidl
         */
        fun createCallParamsAidl(callParams: CallParams): CallParamsAidl {
            // Only the group branch copies groupId; P2P params get the default null.
            return if (callParams is GroupCallParams) {
                CallParamsAidl(
                        callParams.currentUid,
                        callParams.callType,
                        callParams.channelType,
                        callParams.caller,
                        callParams.callees,
                        callParams.channelName,
                        callParams.groupId)
            } else {
                CallParamsAidl(
                        callParams.currentUid,
                        callParams.callType,
                        callParams.channelType,
                        callParams.caller,
                        callParams.callees,
                        callParams.channelName)
            }
        }
    }
}
