package com.nd.sdp.uc.nduc.view.resetpassword.person.email

import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.uc.account.NdUcSdkException
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Description: 个人空间重置密码 type： 邮箱，设置新密码
 */
class ResetPasswordWithPersonByEmailSPVM : SetPasswordViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSubtitleText(R.string.nduc_reset_password_subtitle)
        setCompleteText(R.string.nduc_complete)
        ResetPswController.onResetPswViewModelInit(this)
    }

    override fun onComplete() {
        if (isAccountContainPsw(paramsHelper.account, psw)) {
            toast(R.string.nduc_account_contain_psw)
            return
        }
        showLoadingDialog()
        hideKeyboard()
        RemoteDataHelper.personResetPasswordByEmailObservable(paramsHelper.account, paramsHelper.code, psw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventAnalyzer.loadForgetPswSuccess(true, true)
                    val loginMode = if (paramsHelper.loginMode != LoginMode.UNSPECIFIC) paramsHelper.loginMode else LoginMode.EMAIL
                    ResetPswController.resetPswSuccess(mldController, paramsHelper.isUnifyPsw, ParamsHelper.create()
                            .setAccount(paramsHelper.account)
                            .setAccountType("person")
                            .setLoginNameCode(LoginMode.EMAIL.loginNameCode)
                            .setLoginMode(loginMode))
                }, { e ->
                    dismissLoadingDialog()
                    toast(if (e is NdUcSdkException) ErrorCodeUtil.getMessageId(e.errorCode, R.string.nduc_reset_password_fail)
                    else R.string.nduc_reset_password_fail)
                })
    }
}
