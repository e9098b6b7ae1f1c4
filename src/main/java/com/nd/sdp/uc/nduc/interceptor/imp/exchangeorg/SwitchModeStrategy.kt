package com.nd.sdp.uc.nduc.interceptor.imp.exchangeorg

import com.nd.sdp.uc.nduc.mld.MldController
import rx.Observable

/**
 * How a signed-in personal account comes to an organisation account: the Observable completes
 * when the login may go on and fails when it must stop.
 */
interface SwitchModeStrategy {
    fun switchOrgAccountObservable(mldController: MldController): Observable<Any>
}
