package com.nd.sdp.uc.nduc.view.resetpassword.org.mobile

import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.Verify
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.helper.UnifyPswHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.uc.account.NdUcSdkException
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * description: 机构帐号密码重置：输入发到绑定手机的短信验证码
 */
class ResetPasswordWithOrgByMobileIVCVM : InputVerificationCodeViewModel() {

    private val unifyPswHelper by lazy { UnifyPswHelper("none", Verify("sms", smsCode), paramsHelper.loginCredential) }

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
                .flatMap { unifyPswHelper.showProductsPageOb() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showProducts ->
                    dismissLoadingDialog()
                    unifyPswHelper.goResetPswSPVM(mldController, showProducts, R.string.nduc_reset_psw_title,
                            ResetPasswordWithOrgByMobileSPVM::class.java, paramsHelper.setCode(smsCode))
                }, { e ->
                    dismissLoadingDialog()
                    if (e is NdUcSdkException && ErrorCodeUtil.smsCodeErrorOverSum(e.errorCode)) {
                        showVerificationCodeOverSumDialog()
                        return@subscribe
                    }
                    clearInput()
                    toast(if (e is NdUcSdkException) ErrorCodeUtil.getMessageId(e.errorCode, R.string.nduc_valid_fail) else R.string.nduc_valid_fail)
                })
    }
}
