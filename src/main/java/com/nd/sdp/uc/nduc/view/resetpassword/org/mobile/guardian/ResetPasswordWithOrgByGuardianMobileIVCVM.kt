/*
 * Runs the SMS-code step of the guardian-mobile organization password reset: onCreate shows
 * progress, a tip naming the mobile and starts the resend countdown, and onComplete validates the
 * typed code, then asks the unify-password helper whether a products page is needed. That Boolean
 * tells goResetPswSPVM how to open ResetPasswordWithOrgByGuardianMobileSPVM, which gets the
 * validated code through paramsHelper.setCode.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.org.mobile.guardian

import android.os.Bundle

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.Verify
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.helper.UnifyPswHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.uc.account.NdUcSdkException

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * description: 机构帐号密码重置 修改密码
 * 输入短信验证码 Input Verification Code ViewModel (IVCVM)
 *
 */
class ResetPasswordWithOrgByGuardianMobileIVCVM : InputVerificationCodeViewModel() {

    /**
     * Created on first access, which only happens after validation succeeds in onComplete, so it
     * captures smsCode and the login credential as they are then; later accesses reuse that
     * instance.
     */
    private val unifyPswHelper by lazy { UnifyPswHelper(
        "none", Verify("sms", smsCode), paramsHelper.loginCredential) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initProgressBar(paramsHelper.progress, paramsHelper.maxProgress)

        setTipText(getMobileTipCharSequence(paramsHelper.account, paramsHelper.mobileRegionCode))

        startCountDown()

        ResetPswController.onResetPswViewModelInit(this)

        showSmsMissingTip()
    }

    override fun onResend() {
        // Uses the same type code 9 as the validation in onComplete; account holds the mobile
        // number set by the previous screen.
        resendMobileVerificationCode(9, paramsHelper.account, identifyCode, paramsHelper.mobileRegionCode)
    }

    override fun onComplete() {
        showLoadingDialog()

        val params = paramsHelper
        // The products query runs only after the code check emits; both run on the io scheduler
        // and results arrive on the main thread.
        RemoteDataHelper.validSmsCodeObservable(params.account, smsCode, 9, params.mobileRegionCode)
                .flatMap { unifyPswHelper.showProductsPageOb() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        val errorCode: String
                        var textId = R.string.nduc_valid_fail
                        dismissLoadingDialog()
                        if (e is NdUcSdkException) {
                            errorCode = e.errorCode
                            // Too many wrong codes: a dialog replaces the toast and the typed code
                            // is kept.
                            if (ErrorCodeUtil.smsCodeErrorOverSum(errorCode)) {
                                showVerificationCodeOverSumDialog()
                                return
                            } else {
                                textId = ErrorCodeUtil.getMessageId(errorCode, textId)
                            }
                        }
                        // Other failures clear the typed code so it is entered again; getMessageId
                        // receives nduc_valid_fail as its default.
                        clearInput()
                        toast(textId)
                    }

                    override fun onNext(showProduces: Boolean) {
                        dismissLoadingDialog()

                        unifyPswHelper
                                .goResetPswSPVM(
                                        mldController,
                                        showProduces,
                                        R.string.nduc_reset_psw_title,
                                        ResetPasswordWithOrgByGuardianMobileSPVM::class.java,
                                        paramsHelper.setCode(smsCode)
                                )
                    }
                })
    }
}
