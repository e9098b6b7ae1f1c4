/*
 * Delivers an invitation to the IMainInterface's onInvited, first logging the invitation's fields
 * and whether accept runs on the main thread, then unpacking invitedInfo into separate arguments.
 */
package com.nd.rtc.client.call.multi.process.service

import android.os.Looper

import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class OnInvitedConsumer(val invitedInfo: InvitedInfo) : Consumer<IMainInterface> {
    override fun accept(it: IMainInterface) {
        Logger.info("VideoCallSubService", "onInvited invitor:${invitedInfo.invitor}, requestId${invitedInfo.requestId}, channelName:${invitedInfo.channelName}, extraInfo:${invitedInfo.extraInfo}, isMainThread:${Looper.myLooper() == Looper.getMainLooper()}")
        with(invitedInfo){
            // Both enum fields are sent as their value, and callees is turned into a LongArray
            // with toLongArray.
            it.onInvited(invitor, channelName, requestId, callType.value, channelType.value, version, extraInfo, callees.toLongArray())
        }
    }
}
