package com.nd.sdp.uc.nduc.view.resetpassword.person.email

import android.os.Bundle
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswSVCVM

/**
 * Description: 个人空间重置密码 type： 邮箱
 */
class ResetPasswordWithPersonByEmailSVCVM : ResetPswSVCVM() {

    override val resetPswMode: Int = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPage()
        initMobileOrEmailInputModel(2, object : OnEnableChangedListener {
            override fun onEnableChanged(enable: Boolean) {
                setCompleteEnabled(enable)
            }
        }, paramsHelper.account, "")
    }

    override fun onComplete() {
        ResetPswController.onCompleteByEmail(mldController, email, identifyCode, this, progress, maxProgress, paramsHelper.loginMode)
    }
}
