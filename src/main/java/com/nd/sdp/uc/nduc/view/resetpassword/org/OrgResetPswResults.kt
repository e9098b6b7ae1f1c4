package com.nd.sdp.uc.nduc.view.resetpassword.org

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.uc.account.NdUcSdkException

/** After an org account's new password is set: the org user code and org code go on to the checks after sign-in. */
fun SetPasswordViewModel.orgResetPswSuccess() {
    val loginMode = if (paramsHelper.loginMode != LoginMode.UNSPECIFIC) paramsHelper.loginMode else LoginMode.ORG_USER_CODE
    ResetPswController.resetPswSuccess(mldController, paramsHelper.isUnifyPsw, ParamsHelper.create()
            .setAccount(paramsHelper.orgUserCode).setOrgCode(paramsHelper.orgCode)
            .setAccountType("org")
            .setLoginNameCode(paramsHelper.loginNameCode)
            .setLoginMode(loginMode))
}

fun SetPasswordViewModel.showOrgResetPswError(e: Throwable) {
    dismissLoadingDialog()
    toast(if (e is NdUcSdkException) ErrorCodeUtil.getMessageId(e.errorCode, R.string.nduc_reset_password_fail) else R.string.nduc_reset_password_fail)
}
