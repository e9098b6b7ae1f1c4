/*
 * Receives the outcome of the chain that checks the mobile number exists and then sends the SMS
 * code. It dismisses the loading dialog first, whatever the outcome. Completion switches to the
 * mobile verification page and carries the region code forward. Errors either route to the
 * identify-code screen or end in a toast. onNext is ignored.
 */
package com.nd.sdp.uc.nduc.view.resetpassword

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.resetpassword.person.mobile.ResetPasswordWithPersonByMobileIVCVM
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException
import rx.Observer

class OnCompleteByMobileObserver(private val mldController: MldController, private val onResultListener: OnResultListener, private val progress: Int,
                                 private val maxProgress: Int, private val account: String, private val mobileRegionCode: String,
                                 private val mode: LoginMode) : Observer<Int> {

    override fun onCompleted() {
        mldController.dismissLoadingDialog()
        // Reached only when both the existence check and the SMS request finished without error.
        geNextPage()
    }

    override fun onNext(t: Int?) {
    }

    override fun onError(e: Throwable) {
        mldController.dismissLoadingDialog()
        // Fallback tip; an SDK error code may map to a more specific message, and an
        // IllegalArgumentException gives the mismatch tip.
        var errorTipResId =  R.string.nduc_get_code_fail
        if(e is NdUcSdkException) {
            val errorCode = e.errorCode
            if(ErrorCodeUtil.needIdentifyCode(errorCode)) {
                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java, onResultListener = onResultListener)
                // The early return skips the toast, because the identify-code screen takes over
                // and answers through onResultListener.
                return
            } else {
                errorTipResId = ErrorCodeUtil.getMessageId(errorCode, errorTipResId)
            }
        } else if(e is IllegalArgumentException) {
            errorTipResId = R.string.nduc_reset_psw_org_mismatch_mobile_tip
        }
        mldController.toast(errorTipResId)
    }

    private fun geNextPage() {
        // mobileRegionCode is forwarded alongside account, so the next page keeps the same region
        // as the number that was checked.
        mldController.switchFragment(ResetPasswordWithPersonByMobileIVCVM::class.java,
                ParamsHelper.create().setProgress(progress + 1).setMaxProgress(maxProgress).setAccount(account)
                        .setMobileRegionCode(mobileRegionCode).setLoginMode(mode).buildBundle())
    }

}
