package com.nd.sdp.uc.nduc.view.resetpassword.person.email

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
 * Description: 个人空间重置密码 type： 邮箱，输入邮箱验证码
 */
class ResetPasswordWithPersonByEmailIVCVM : InputVerificationCodeViewModel() {

    private val unifyPswHelper by lazy { UnifyPswHelper("none", Verify("email", emailCode), paramsHelper.account) }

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
                .subscribe(object : Observer<Boolean> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var messageId = R.string.nduc_valid_fail
                        if (e is NdUcSdkException) {
                            messageId = ErrorCodeUtil.getMessageId(e.errorCode, messageId)
                        }
                        clearInput()
                        toast(messageId)
                    }

                    override fun onNext(showProduces: Boolean) {
                        dismissLoadingDialog()
                        unifyPswHelper.goResetPswSPVM(mldController, showProduces, R.string.nduc_reset_psw_title,
                                ResetPasswordWithPersonByEmailSPVM::class.java, paramsHelper.setCode(emailCode))
                    }
                })
    }
}
