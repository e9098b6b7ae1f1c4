package com.nd.sdp.uc.nduc.interceptor.imp.exchangeorg

import android.app.Activity
import android.os.Bundle
import com.nd.sdp.uc.nduc.exception.AbortException
import com.nd.sdp.uc.nduc.helper.BundleHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.view.activity.NdUcCustomJoinOrgActivity
import com.nd.sdp.uc.nduc.view.base.view.DynamicRecycleViewFragment
import com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel.FillingAuthInfoViewModel
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * The pages through which a personal account joins an organisation.
 */
abstract class BaseSwitchModeStrategy : SwitchModeStrategy {

    /**
     * Opens a joining page and waits for it: page 2 fills in what the default organisation asks
     * of joining accounts and joins it, page 3 is the app's own join page (customJoinOrgCmp).
     * Emits once and completes when the page closes with RESULT_OK; fails with AbortException
     * otherwise.
     */
    protected fun goPage(mldController: MldController, bundle: Bundle?, page: Int): Observable<Any> {
        val args = bundle ?: Bundle()
        val open: Observable<Bundle> = if (page == 3) {
            Observable.just(args.apply { putString("tag", javaClass.simpleName) })
        } else {
            RemoteDataHelper.getDefaultOrgIdObservable().take(1).map { BundleHelper.createByBundle(args).withOrgId(it).build() }
        }
        return open.observeOn(AndroidSchedulers.mainThread()).flatMap { arguments ->
            Observable.create<Any> { subscriber ->
                val listener = OnResultListener { _, resultCode, _ ->
                    if (resultCode == Activity.RESULT_OK) {
                        subscriber.onNext(null)
                        subscriber.onCompleted()
                    } else {
                        subscriber.onError(AbortException())
                    }
                }
                if (page == 3) {
                    mldController.startActivityForResult(REQUEST_CODE, NdUcCustomJoinOrgActivity::class.java, arguments, listener)
                } else {
                    mldController.startContainActivityForResult(REQUEST_CODE, DynamicRecycleViewFragment::class.java,
                            FillingAuthInfoViewModel::class.java, arguments, listener)
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 102
    }
}
