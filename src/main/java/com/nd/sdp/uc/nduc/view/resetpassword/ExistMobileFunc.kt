/*
 * Turns an account-existence result into either an SMS code request that carries the region code,
 * or an error.
 */
package com.nd.sdp.uc.nduc.view.resetpassword

import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import rx.Observable
import rx.functions.Func1

class ExistMobileFunc(val mobile: String, val identifyCode: String?, val mobileRegionCode: String) : Func1<Boolean, Observable<Int>> {
    override fun call(t: Boolean): Observable<Int> {
        return if(t) {
            RemoteDataHelper.sendSmsCodeObservable(1, mobile, identifyCode, mobileRegionCode)
        } else {
            // OnCompleteByMobileObserver turns this error into the mobile mismatch tip.
            Observable.error(IllegalArgumentException())
        }
    }

}
