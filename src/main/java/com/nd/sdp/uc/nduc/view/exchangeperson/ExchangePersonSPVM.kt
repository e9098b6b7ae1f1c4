package com.nd.sdp.uc.nduc.view.exchangeperson

import android.app.Activity
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.uc.account.NdUcSdkException
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The page that switches a signed-in organisation account to its personal account: the
 * organisation token is exchanged for the personal account's, and the page closes.
 */
class ExchangePersonSPVM : BaseViewModel() {

    override fun getLayoutId(): Int = R.layout.nduc_fragment_recycle_view

    /** Switches, then completes the subscriber; a failure is shown and handed to it. */
    fun exchange(subscriber: Subscriber<in Any>) {
        initToolbar(R.string.nduc_exchange_person_title)
        showLoadingDialog()
        RemoteDataHelper.getPersonAccountObservable()
                .flatMap { personAccount ->
                    if (personAccount == null) {
                        Observable.error(IllegalStateException("no personal account"))
                    } else {
                        RemoteDataHelper.exchangeTokenOfOrg2PersonObservable(personAccount.accountId)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any?> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        setResult(Activity.RESULT_OK, null)
                        subscriber.onCompleted()
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        val msg = if (e is NdUcSdkException) ErrorCodeUtil.getMessageId(e.errorCode, R.string.nduc_exchange_person_fail)
                        else R.string.nduc_exchange_person_fail
                        toast(msg)
                        setResult(Activity.RESULT_CANCELED, null)
                        subscriber.onError(e)
                    }

                    override fun onNext(o: Any?) {}
                })
    }
}
