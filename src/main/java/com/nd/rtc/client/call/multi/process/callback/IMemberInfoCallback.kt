/*
 * Declares lookups resolving call member details for one user id or for an array of ids.
 */
package com.nd.rtc.client.call.multi.process.callback

import com.nd.rtc.client.call.params.CallMember

interface IMemberInfoCallback {

    /**
     * Both lookups may return null.
     */
    fun getCallMemberInfo(uid:String):CallMember?
    fun getCallMembersInfo(uidArr:Array<String>):Array<CallMember>?

}
