package com.nd.sdp.uc.nduc.interceptor.imp.exchangeorg

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.util.FrameworkUtil
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.smartcan.frame.util.AppContextUtils
import com.nd.uc.account.bean.ApplicationItem
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Takes the refused applications that the user has not seen yet: with none it emits at once;
 * otherwise it shows the latest reason and, once the user has read it, marks them read and emits.
 */
class SwitchOrgAccountFunc(private val mldController: MldController) : Func1<List<ApplicationItem>, Observable<Any>> {

    override fun call(refused: List<ApplicationItem>?): Observable<Any> {
        if (refused.isNullOrEmpty()) {
            return Observable.just(null)
        }
        val item = refused[refused.size - 1]
        return Observable.create<Any> { subscriber ->
            mldController.showDialog(DialogMldHandler.Builder.create()
                    .withTitle(R.string.nduc_tip)
                    .withMsg(ResourceUtil.getFormatString(R.string.nduc_switch_org_account_refused_msg_tip,
                            FrameworkUtil.getAppName(AppContextUtils.getContext()), item.rejectReason))
                    .withCancelable(false)
                    .withPositiveButton(R.string.nduc_switch_org_account_refused_button_text) { _, _ ->
                        subscriber.onNext(null)
                        subscriber.onCompleted()
                    }
                    .build())
        }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { RemoteDataHelper.haveReadApplyingDeclineList().map<Any> { null } }
    }
}
