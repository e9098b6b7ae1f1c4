/*
 * Handles the SMS verification step of a person-account password reset by mobile. onCreate sets up
 * progress, tip text and the resend countdown, and onResend asks for another code. onComplete
 * first validates the typed code remotely and only then asks UnifyPswHelper whether a products
 * page should be shown. It passes that flag on when it moves to
 * ResetPasswordWithPersonByMobileSPVM, with the code stored in paramsHelper.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.person.mobile

import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.Verify
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.helper.UnifyPswHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.uc.account.NdUcSdkException
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Description: 个人空间重置密码 type： 手机号
 */

class ResetPasswordWithPersonByMobileIVCVM : InputVerificationCodeViewModel() {

    /**
     * Evaluated once, when the flatMap first reaches it after a successful validation. The account
     * is the region code, or '+86' when paramsHelper holds an empty one, followed by the number:
     * region '+1' and number '5550100' give '+15550100'.
     */
    private val unifyPswHelper by lazy {
        val account = StringBuilder().run {
            append(if (paramsHelper.mobileRegionCode.isEmpty()) "+86" else paramsHelper.mobileRegionCode)
            append(paramsHelper.account)
            toString()
        }
        UnifyPswHelper("none", Verify("sms", smsCode), account)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initProgressBar(paramsHelper.progress, paramsHelper.maxProgress)
        setTipText(getMobileTipCharSequence(paramsHelper.account, paramsHelper.mobileRegionCode))
        startCountDown()
        ResetPswController.onResetPswViewModelInit(this)
        showSmsMissingTip()
    }

    override fun onResend() {
        resendMobileVerificationCode(1, paramsHelper.account, identifyCode, paramsHelper.mobileRegionCode)
    }

    override fun onComplete() {
        showLoadingDialog()
        RemoteDataHelper.validSmsCodeObservable(paramsHelper.account, smsCode, 1, paramsHelper.mobileRegionCode)
                .flatMap(object : Func1<Any, Observable<Boolean>> {
                    override fun call(o: Any?): Observable<Boolean> {
                        return unifyPswHelper.showProductsPageOb()
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var messageId = R.string.nduc_valid_fail
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode
                            // When the error code counts as too many wrong codes, a dialog
                            // replaces the toast and the typed input is kept.
                            if (ErrorCodeUtil.smsCodeErrorOverSum(errorCode)) {
                                showVerificationCodeOverSumDialog()
                                return
                            }
                            // Other SDK codes map to their own message, falling back to the
                            // generic validation failure; non-SDK errors keep that generic
                            // message, and in both cases the input is cleared.
                            messageId = ErrorCodeUtil.getMessageId(errorCode, messageId)
                        }
                        clearInput()
                        toast(messageId)
                    }

                    override fun onNext(showProduces: Boolean) {
                        dismissLoadingDialog()
                        unifyPswHelper.goResetPswSPVM(mldController, showProduces,
                                R.string.nduc_reset_psw_title,
                                ResetPasswordWithPersonByMobileSPVM::class.java,
                                paramsHelper.setCode(smsCode))
                    }
                })
    }
}
