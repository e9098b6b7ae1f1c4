/*
 * Final step of the mobile-based person reset: the new password is sent together with the account,
 * the region code and the SMS code saved earlier in paramsHelper. If the reset fails with a
 * forbidden-account code, onErrorResumeNext swaps the error for a suspension-time lookup, so
 * onNext may receive either a reset result or an AccountSuspendedTime and must tell them apart.
 * Success records an analytics event and hands a fresh ParamsHelper describing a mobile login to
 * ResetPswController.resetPswSuccess.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.person.mobile

import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.uc.account.NdUcSdkException
import com.nd.uc.account.bean.AccountSuspendedTime
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Description: 个人空间重置密码 type： 手机号
 */

class ResetPasswordWithPersonByMobileSPVM : SetPasswordViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSubtitleText(R.string.nduc_reset_password_subtitle)
        setCompleteText(R.string.nduc_complete)
        ResetPswController.onResetPswViewModelInit(this as BaseViewModel)
    }

    override fun onComplete() {
        // A password that isAccountContainPsw flags against the account is refused with a toast
        // before any dialog or request.
        if (isAccountContainPsw(paramsHelper.account, psw)) {
            toast(R.string.nduc_account_contain_psw)
            return
        }
        showLoadingDialog()
        hideKeyboard()
        RemoteDataHelper.personResetPasswordByMobileObservable(paramsHelper.account,
                paramsHelper.code, psw, paramsHelper.mobileRegionCode)
                .onErrorResumeNext(object : Func1<Throwable, Observable<out Any>> {
                    override fun call(e: Throwable): Observable<out Any> {
                        if (e is NdUcSdkException && ErrorCodeUtil.isAccountForbid(e.errorCode)) {
                            // The lookup key is the region code and number joined with no
                            // separator, so '+1' and '5550100' give '+15550100'; any other error
                            // passes unchanged to onError.
                            return RemoteDataHelper.accountSuspendedTimeObservable(paramsHelper.mobileRegionCode + paramsHelper.account, true)
                        }
                        return Observable.error(e)
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        // SDK errors map through ErrorCodeUtil with the reset-failure text as
                        // fallback; any other throwable shows that text directly.
                        val default = R.string.nduc_reset_password_fail
                        val messageId = if (e is NdUcSdkException) {
                            ErrorCodeUtil.getMessageId(e.errorCode, default)
                        } else {
                            default
                        }
                        toast(messageId)
                    }

                    override fun onNext(o: Any?) {
                        // A suspension result means the reset did not go through, so the forbid
                        // dialog is shown instead of the success path.
                        if (o is AccountSuspendedTime) {
                            dismissLoadingDialog()
                            showAccountForbidDialog(context, o)
                            return
                        }

                        EventAnalyzer.loadForgetPswSuccess(true, true)
                        // Keeps the login mode passed in, such as MIX from the mixed page, and
                        // falls back to MOBILE only when it is UNSPECIFIC; the login name code is
                        // always the mobile one.
                        val loginMode = if (paramsHelper.loginMode != LoginMode.UNSPECIFIC) paramsHelper.loginMode else LoginMode.MOBILE
                        ResetPswController.resetPswSuccess(mldController, paramsHelper.isUnifyPsw, ParamsHelper.create()
                                .setAccount(paramsHelper.account)
                                .setMobileRegionCode(paramsHelper.mobileRegionCode)
                                .setAccountType("person")
                                .setLoginNameCode(LoginMode.MOBILE.loginNameCode)
                                .setLoginMode(loginMode))
                    }
                })
    }
}
