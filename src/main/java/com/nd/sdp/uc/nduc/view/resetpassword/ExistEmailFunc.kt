/*
 * Turns an account-existence result into either a request for an email code or an error.
 */
package com.nd.sdp.uc.nduc.view.resetpassword

import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import rx.Observable
import rx.functions.Func1

class ExistEmailFunc(val email: String, val identifyCode: String?) : Func1<Boolean, Observable<Any>> {
    override fun call(t: Boolean): Observable<Any> {
        return if(t) {
            RemoteDataHelper.sendEmailCodeObservable(1, email, identifyCode)
        } else {
            // OnCompleteByEmailObserver turns this error into the email mismatch tip.
            Observable.error(IllegalArgumentException())
        }
    }

}
