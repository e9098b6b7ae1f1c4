package com.nd.sdp.uc.nduc.view.resetpassword.org.mobile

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
 * description: 机构帐号密码重置：输入帐号绑定的手机号，验证匹配后发送短信验证码
 */
class ResetPasswordWithOrgByMobileSVCVM : ResetOrgPswSVCVM() {
    override val resetPswMode: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMobileOrEmailInputModelWithMobile("", "", object : OnEnableChangedListener {
            override fun onEnableChanged(enable: Boolean) {
                setCompleteEnabled(enable)
            }
        }, R.string.nduc_reset_password_mobile_verification)
    }

    override fun onComplete() {
        showLoadingDialog()
        val mobile = mobile
        val regionCode = mobileRegionCode
        RemoteDataHelper.checkOrgUserCodeMatchMobile(paramsHelper.orgUserCode, paramsHelper.orgCode, mobile, regionCode)
                .flatMap { match ->
                    if (match) RemoteDataHelper.sendSmsCodeObservable(1, mobile, identifyCode, regionCode)
                    else Observable.error(IllegalArgumentException())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { e ->
                    dismissLoadingDialog()
                    onSendCodeError(e, R.string.nduc_reset_psw_org_mismatch_mobile_tip)
                }, {
                    dismissLoadingDialog()
                    mldController.switchFragment(ResetPasswordWithOrgByMobileIVCVM::class.java, paramsHelper.clone()
                            .setProgress(progress + 1).setAccount(mobile).setMobileRegionCode(regionCode).buildBundle())
                })
    }
}
