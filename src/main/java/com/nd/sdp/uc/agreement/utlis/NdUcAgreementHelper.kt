/*
 * Wraps the blocking agreement lookup in an RxJava 1 Observable that runs on whatever thread
 * subscribes. A successful lookup emits the Agreement and then completes. Network and
 * agreement-service errors reach subscribers through onError. Every other SDK exception is logged
 * and becomes a null emission followed by completion.
 */
package com.nd.sdp.uc.agreement.utlis

import android.util.Log
import com.nd.sdp.uc.agreement.net.NdUcAgreementManager
import com.nd.uc.account.NdUcSdkException
import com.nd.uc.account.OtherParamsBuilder
import com.nd.uc.account.bean.Agreement
import rx.Observable

object NdUcAgreementHelper {
    
    /**
     * @param language   请求的语言版本
     * @param useCache   是否采取缓存
     * @return observable<Agreement>Agreements  返回一个同步的不回调到主线程的Observable
     */
    fun getAgreementObservable(language: String, useCache: Boolean): Observable<Agreement> {
        return Observable.create { t ->
            try {
                // useCache is inverted into forceNet, so passing false forces a network request.
                val agreement = NdUcAgreementManager.getInstance()
                    .getAgreement(
                        language,
                        OtherParamsBuilder.create().withForceNet(!useCache).build(),
                        0,
                        3,
                        2
                    )
                t.onNext(agreement)
                t.onCompleted()
            } catch (e: NdUcSdkException) {
                Log.e(
                    "NdUcAgreementHelper", "getAgreementObservable NdUcSdkException :"
                            + e.errorCode + ", msg :" + e.message
                )
                // Only these two error codes fail the stream; every other code emits null, so
                // subscribers must handle a null Agreement.
                if ("UC/NETWORK_ERROR" == (e.errorCode) ||
                    "UC_AGREE/OTHER_ERROR" == (e.errorCode)
                ) {
                    t.onError(e)
                } else {
                    t.onNext(null)
                    t.onCompleted()

                }
            }
        }
    }
}
