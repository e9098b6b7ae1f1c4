/*
 * A pair of callbacks for confirming a leave: an asynchronous veto check, then the confirmed
 * action.
 */
package com.nd.rtc.client.ui.views.dialogs

import io.reactivex.Observable

interface OnBeforeLeaveListener {
    /**
     * 等待离开确认，如果返回false，则不允许本次离开操作。
     */
    fun onBeforeLeave() : Observable<Boolean>

    /**
     * 确认离开
     */
    fun onLeaveConfirmClick()
}
