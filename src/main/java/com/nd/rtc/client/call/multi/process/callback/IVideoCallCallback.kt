/*
 * Declares callbacks for call events such as invitations, state and type changes, joins,
 * rejections and disconnects, each passing the call's CallParams. Every method has an empty
 * default body, so an implementer overrides only the events it handles.
 */
package com.nd.rtc.client.call.multi.process.callback

import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.params.CallParams

/**
 *
 * @describe  NdRtcVideoCall调用callback
 */

interface IVideoCallCallback {

    fun onInvited(invitedInfo: InvitedInfo){}

    fun onSentInvited(callees:Array<out String>,callParams: CallParams){}

    fun onCallStateChanged(state:Int,callParams: CallParams){}

    fun onCallTypeChanged(channelType:NdRtcVideoCall.ChannelType,callParams: CallParams){}

    fun onJoinChannel(uid:String,callParams: CallParams){}

    fun onUserBusy(uid:String,callParams: CallParams){}

    /**
     * Takes an array, so one call can report several offline callees.
     */
    fun onCalleeOffline(uidArr:Array<out String>,callParams: CallParams){}

    fun onError(error:Int,callParams: CallParams){}

    fun onRejectByUserId(uid:String,callParams: CallParams){}

    fun onCancelByUserId(uid:String,callParams: CallParams){}

    fun onDisconnect(reason:Int,callParams: CallParams,duration:Long){}

    fun onUserLeave(uid:String,callParams: CallParams){}

    /**
     * Unlike the other callbacks, it receives only CallParams and no user id or code.
     */
    fun timeOut(callParams: CallParams){}

    fun onCallEnd(uid:String,callParams: CallParams,duration: Long){}
}
