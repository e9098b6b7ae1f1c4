/*
 * First step of the guardian-mobile organization reset: the user enters a guardian mobile number,
 * the server checks that it is bound as guardian to the account in loginCredential, and only then
 * is an SMS code sent. When that chain completes, ResetPasswordWithOrgByGuardianMobileIVCVM opens
 * with a cloned paramsHelper whose account is the mobile. Errors either open the
 * IdentifyCodeViewModel screen or show a toast.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.org.mobile.guardian

import android.os.Bundle

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.resetpassword.org.ResetOrgPswSVCVM
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * description: 机构帐号密码重置 修改密码
 * 输入手机号 ViewModel (SVCVM)
 */
class ResetPasswordWithOrgByGuardianMobileSVCVM : ResetOrgPswSVCVM() {
    override val resetPswMode: Int
        get() = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initMobileOrEmailInputModelWithMobile("", "", object : OnEnableChangedListener {
            override fun onEnableChanged(b: Boolean) {
                // The complete button follows whatever enabled state the input model reports.
                setCompleteEnabled(b)
            }
        }, R.string.nduc_reset_psw_guardian_mobile_input_hint)
    }

    override fun onComplete() {
        showLoadingDialog()

        // Local copies keep the SMS request and the next page on the same number and region code
        // the chain started with.
        val mobile = mobile
        val regionCode = mobileRegionCode

        RemoteDataHelper.checkGuardianOrgBindRelationWithMobile(paramsHelper.loginCredential, mobile, regionCode)
                .flatMap { RemoteDataHelper.sendSmsCodeObservable(9, mobile, identifyCode, regionCode) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    private fun geNextPage() {
                        // Account is replaced by the mobile, which the IVCVM step uses for
                        // validation, resend and its tip text.
                        mldController.switchFragment(ResetPasswordWithOrgByGuardianMobileIVCVM::class.java,
                                paramsHelper.clone()
                                .setAccount(mobile)
                                .setMobileRegionCode(regionCode)
                                .buildBundle())
                    }

                    // Navigation waits for completion instead of onNext, so the page changes only
                    // when both requests finished without error.
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        //发送验证码成功，进入下一步
                        geNextPage()
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var textId = R.string.nduc_get_code_fail
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                // When the server asks for an identify code, that screen opens for
                                // a result with this view model as listener, and no toast is
                                // shown.
                                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java,
                                        onResultListener = getThis() as OnResultListener)
                                return
                            } else if (ErrorCodeUtil.isGuardianBindNotFound(errorCode)) {
                                // A missing guardian and a missing bind relation both show the
                                // same not-found message.
                                textId = R.string.nduc_reset_psw_guardian_mobile_bind_guardian_not_found
                            } else if (ErrorCodeUtil.isGuardianBindRelationNotFound(errorCode)) {
                                textId = R.string.nduc_reset_psw_guardian_mobile_bind_guardian_not_found
                            } else {
                                textId = ErrorCodeUtil.getMessageId(errorCode, textId)
                            }
                        }
                        toast(textId)
                    }

                    override fun onNext(integer: Int) {

                    }
                })
    }
}
