/*
 * Start page of the person reset by mobile: onCreate sets up a mobile input model whose enable
 * callback drives the complete button, prefilled with the account and region code from
 * paramsHelper, and onComplete forwards the entered mobile, region code and verification code to
 * ResetPswController.onCompleteByMobile.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.person.mobile

import android.os.Bundle
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswSVCVM

/**
 * Description: 个人空间重置密码 type： 手机号
 *
 */

class ResetPasswordWithPersonByMobileSVCVM : ResetPswSVCVM() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPage()
        initMobileOrEmailInputModel(1, object : OnEnableChangedListener {
            override fun onEnableChanged(enable: Boolean) {
                setCompleteEnabled(enable)
            }
        }, paramsHelper.account, paramsHelper.mobileRegionCode)
    }

    override val resetPswMode: Int = 1

    override fun onComplete() {
        ResetPswController.onCompleteByMobile(mldController, mobile, mobileRegionCode,
                identifyCode, this, progress, maxProgress, paramsHelper.loginMode)
    }
}
