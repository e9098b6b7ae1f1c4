package com.nd.sdp.uc.nduc.view.resetpassword.person.username

import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.resetpassword.onSendCodeError
import com.nd.sdp.uc.nduc.view.resetpassword.person.email.ResetPasswordWithPersonByEmailIVCVM
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Description: 个人空间重置密码 type： 用户名，输入该帐号绑定的邮箱，匹配后发送邮箱验证码
 */
class ResetPasswordWithUsernameByEmailSVCVM : SendVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSubtitleText(R.string.nduc_reset_password_verification_account)
        setTipText(R.string.nduc_reset_password_email_verification)
        setCompleteText(R.string.nduc_get_code)
        initMobileOrEmailInputModel(2, object : OnEnableChangedListener {
            override fun onEnableChanged(enable: Boolean) {
                setCompleteEnabled(enable)
            }
        })
        ResetPswController.onResetPswViewModelInit(this)
    }

    override fun onComplete() {
        showLoadingDialog()
        val email = email
        RemoteDataHelper.getAccountPublicInfoOb(email)
                .flatMap { info ->
                    if (info.isHasAccount && info.accountId == paramsHelper.accountId) RemoteDataHelper.sendEmailCodeObservable(1, email, identifyCode)
                    else Observable.error(IllegalArgumentException())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { e ->
                    dismissLoadingDialog()
                    onSendCodeError(e, R.string.nduc_reset_psw_org_mismatch_email_tip)
                }, {
                    dismissLoadingDialog()
                    mldController.switchFragment(ResetPasswordWithPersonByEmailIVCVM::class.java, ParamsHelper.create()
                            .setAccount(email).setLoginMode(paramsHelper.loginMode).buildBundle())
                })
    }
}
