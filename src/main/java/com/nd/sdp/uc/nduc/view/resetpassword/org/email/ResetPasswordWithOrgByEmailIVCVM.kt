package com.nd.sdp.uc.nduc.view.resetpassword.org.email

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
 * description: 机构帐号密码重置：输入发到绑定邮箱的验证码
 */
class ResetPasswordWithOrgByEmailIVCVM : InputVerificationCodeViewModel() {

    private val unifyPswHelper by lazy { UnifyPswHelper("none", Verify("email", emailCode), paramsHelper.loginCredential) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initProgressBar(paramsHelper.progress, paramsHelper.maxProgress)
        setTipText(getEmailTipCharSequence(paramsHelper.account))
        startCountDown()
        ResetPswController.onResetPswViewModelInit(this)
        showEmailMissingTip()
    }

    override fun onResend() {
        resendEmailVerificationCode(1, paramsHelper.account, identifyCode)
    }

    override fun onComplete() {
        showLoadingDialog()
        RemoteDataHelper.validEmailCodeObservable(paramsHelper.account, emailCode, 1)
                .flatMap { unifyPswHelper.showProductsPageOb() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showProducts ->
                    dismissLoadingDialog()
                    unifyPswHelper.goResetPswSPVM(mldController, showProducts, R.string.nduc_reset_psw_title,
                            ResetPasswordWithOrgByEmailSPVM::class.java, paramsHelper.setCode(emailCode))
                }, { e ->
                    dismissLoadingDialog()
                    clearInput()
                    toast(if (e is NdUcSdkException) ErrorCodeUtil.getMessageId(e.errorCode, R.string.nduc_valid_fail) else R.string.nduc_valid_fail)
                })
    }
}
