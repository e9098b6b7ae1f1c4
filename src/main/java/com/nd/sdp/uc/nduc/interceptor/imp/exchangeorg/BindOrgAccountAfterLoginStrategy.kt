package com.nd.sdp.uc.nduc.interceptor.imp.exchangeorg

import com.nd.sdp.uc.nduc.mld.MldController
import rx.Observable

/**
 * The personal account has no organisation account and the app lets it bind one after the login:
 * the login goes on with the personal account.
 */
class BindOrgAccountAfterLoginStrategy : SwitchModeStrategy {

    override fun switchOrgAccountObservable(mldController: MldController): Observable<Any> = Observable.empty()
}
