package com.nd.sdp.uc.nduc.view.resetpassword.person.username

import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.resetpassword.onSendCodeError
import com.nd.sdp.uc.nduc.view.resetpassword.person.mobile.ResetPasswordWithPersonByMobileIVCVM
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Description: 个人空间重置密码 type： 用户名，输入该帐号绑定的手机号，匹配后发送短信验证码
 */
class ResetPasswordWithUsernameByMobileSVCVM : SendVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSubtitleText(R.string.nduc_reset_password_verification_account)
        setTipText(R.string.nduc_reset_password_mobile_verification)
        setCompleteText(R.string.nduc_get_code)
        initMobileOrEmailInputModel(1, object : OnEnableChangedListener {
            override fun onEnableChanged(enable: Boolean) {
                setCompleteEnabled(enable)
            }
        })
        ResetPswController.onResetPswViewModelInit(this)
    }

    override fun onComplete() {
        showLoadingDialog()
        val mobile = mobile
        val regionCode = mobileRegionCode
        RemoteDataHelper.getAccountPublicInfoOb(regionCode + mobile)
                .flatMap { info ->
                    if (info.isHasAccount && info.accountId == paramsHelper.accountId) RemoteDataHelper.sendSmsCodeObservable(1, mobile, identifyCode, regionCode)
                    else Observable.error(IllegalArgumentException())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { e ->
                    dismissLoadingDialog()
                    onSendCodeError(e, R.string.nduc_reset_psw_org_mismatch_mobile_tip)
                }, {
                    dismissLoadingDialog()
                    mldController.switchFragment(ResetPasswordWithPersonByMobileIVCVM::class.java, ParamsHelper.create()
                            .setAccount(mobile).setMobileRegionCode(regionCode).setLoginMode(paramsHelper.loginMode).buildBundle())
                })
    }
}
