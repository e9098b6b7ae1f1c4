package com.nd.sdp.uc.nduc.view.resetpassword.org.email

import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener
import com.nd.sdp.uc.nduc.view.resetpassword.onSendCodeError
import com.nd.sdp.uc.nduc.view.resetpassword.org.ResetOrgPswSVCVM
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * description: 机构帐号密码重置：输入帐号绑定的邮箱，验证匹配后发送邮箱验证码
 */
class ResetPasswordWithOrgByEmailSVCVM : ResetOrgPswSVCVM() {
    override val resetPswMode: Int = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMobileOrEmailInputModelWithEmail("", object : OnEnableChangedListener {
            override fun onEnableChanged(enable: Boolean) {
                setCompleteEnabled(enable)
            }
        }, R.string.nduc_reset_password_email_verification)
    }

    override fun onComplete() {
        showLoadingDialog()
        val email = email
        RemoteDataHelper.checkOrgUserCodeMatchEmail(paramsHelper.orgUserCode, paramsHelper.orgCode, email)
                .flatMap { match ->
                    if (match) RemoteDataHelper.sendEmailCodeObservable(1, email, identifyCode)
                    else Observable.error(IllegalArgumentException())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { e ->
                    dismissLoadingDialog()
                    onSendCodeError(e, R.string.nduc_reset_psw_org_mismatch_email_tip)
                }, {
                    dismissLoadingDialog()
                    mldController.switchFragment(ResetPasswordWithOrgByEmailIVCVM::class.java, paramsHelper.clone()
                            .setProgress(progress + 1).setAccount(email).buildBundle())
                })
    }
}
