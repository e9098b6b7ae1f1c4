package com.nd.sdp.uc.nduc.view

import android.view.View
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.RegisterMode
import com.nd.sdp.uc.nduc.binding.BindingToolbar
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.lifecycle.RegisterLifecycleObserver
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.view.register.email.RegisterByEmailSVCVM
import com.nd.sdp.uc.nduc.view.register.mobile.RegisterByMobileSVCVM
import com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel

/**
 * Opens the register job from the login page and sets up the register pages' toolbar.
 */
object RegisterController {

    /** The request code of the register page that the login page opens. */
    const val REQUEST_CODE_REGISTER = 0x52

    /**
     * The register pages' toolbar, shown in place of the container's: titled "Register", its back
     * arrow returns to the previous page; with showLoginAction its action goes back to the login
     * page, closing the register job.
     */
    @JvmOverloads
    fun initAction(mldController: MldController, bindingToolbar: BindingToolbar, showLoginAction: Boolean = true) {
        mldController.setToolbarVisibility(View.GONE)
        bindingToolbar.visibility.set(View.VISIBLE)
        bindingToolbar.setOnBackCallback { mldController.popFragment() }
        bindingToolbar.titleId = R.string.nduc_register
        if (showLoginAction) {
            bindingToolbar.setActionIdWithCallback(R.string.nduc_login) { mldController.finish() }
        }
    }

    /**
     * Opens the first register page of the first configured register mode (mobile unless email
     * or user name comes first), for a result to the login page.
     */
    fun registerByMobile(mldController: MldController, paramsHelper: ParamsHelper, onResultListener: OnResultListener) {
        val modes = ConfigPropertyHelper.getRegisterModes()
        val vmClass = when (modes.firstOrNull()) {
            RegisterMode.EMAIL -> RegisterByEmailSVCVM::class.java
            RegisterMode.USERNAME -> RegisterByUserNameViewModel::class.java
            else -> RegisterByMobileSVCVM::class.java
        }
        mldController.startContainerActivityForResult(REQUEST_CODE_REGISTER, vmClass,
                paramsHelper.setLifecycleObserver(RegisterLifecycleObserver()).buildBundle(), onResultListener)
    }

    /** Opens the e-mail register page, for a result to the login page. */
    fun registerByEmail(mldController: MldController, paramsHelper: ParamsHelper, onResultListener: OnResultListener) {
        mldController.startContainerActivityForResult(REQUEST_CODE_REGISTER, RegisterByEmailSVCVM::class.java,
                paramsHelper.setLifecycleObserver(RegisterLifecycleObserver()).buildBundle(), onResultListener)
    }
}
