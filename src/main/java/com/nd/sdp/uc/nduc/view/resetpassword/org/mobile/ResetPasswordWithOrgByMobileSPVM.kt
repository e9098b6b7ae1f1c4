package com.nd.sdp.uc.nduc.view.resetpassword.org.mobile

import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.resetpassword.org.orgResetPswSuccess
import com.nd.sdp.uc.nduc.view.resetpassword.org.showOrgResetPswError
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * description: 机构帐号密码重置：以绑定手机的验证码设置新密码
 */
class ResetPasswordWithOrgByMobileSPVM : SetPasswordViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initProgressBar(paramsHelper.progress, paramsHelper.maxProgress)
        setSubtitleText(R.string.nduc_reset_password_subtitle)
        setCompleteText(R.string.nduc_complete)
        ResetPswController.onResetPswViewModelInit(this)
    }

    override fun onComplete() {
        hideKeyboard()
        showLoadingDialog()
        RemoteDataHelper.orgResetPasswordByMobileObservable(paramsHelper.account, paramsHelper.orgUserCode, paramsHelper.orgCode,
                paramsHelper.code, psw, paramsHelper.mobileRegionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventAnalyzer.loadForgetPswSuccess(true, true)
                    orgResetPswSuccess()
                }, { e -> showOrgResetPswError(e) })
    }
}
