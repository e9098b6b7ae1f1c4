package com.nd.sdp.uc.nduc.view.modifypassword

import android.os.Bundle

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController

/**
 * Shown once a reset password was set as the unified password of more than one app: it tells the
 * user so, and the toolbar's action goes on with the checks after the sign-in that the reset gave.
 */
class SetPswSuccessViewModel : BaseViewModel() {

    override fun getLayoutId(): Int = R.layout.nduc_fragment_set_psw_success

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initToolbar(paramsHelper.titleId)
        bindingToolbar.setActionIdWithCallback(R.string.nduc_complete) { onComplete() }
    }

    fun onComplete() {
        showLoadingDialog()
        ResetPswController.checkAfterLogin(mldController, paramsHelper)
    }
}
