/*
 * Receives the outcome of the chain that checks the email exists and then sends the email code,
 * and closes the loading dialog in every case. On completion it moves to the email verification
 * page one step further along. On error it either opens the identify-code screen or shows a tip.
 * onNext is empty, so only completion and error matter.
 */
package com.nd.sdp.uc.nduc.view.resetpassword

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.resetpassword.person.email.ResetPasswordWithPersonByEmailIVCVM
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException
import rx.Observer

class OnCompleteByEmailObserver(private val mldController: MldController, private val onResultListener: OnResultListener, private val progress: Int,
                                private val maxProgress: Int, private val account: String, private val mode: LoginMode) : Observer<Any> {

    override fun onCompleted() {
        mldController.dismissLoadingDialog()
        // Runs only when no error came first, so the false branch of ExistEmailFunc never gets
        // here.
        geNextPage()
    }

    override fun onNext(t: Any?) {
    }

    override fun onError(e: Throwable) {
        mldController.dismissLoadingDialog()
        // Default tip; it is replaced by a code-specific message or by the mismatch tip below.
        var errorTipResId =  R.string.nduc_get_code_fail
        if(e is NdUcSdkException) {
            val errorCode = e.errorCode
            if(ErrorCodeUtil.needIdentifyCode(errorCode)) {
                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java, onResultListener = onResultListener)
                // Returns without a toast; the identify-code screen reports back through
                // onResultListener.
                return
            } else {
                errorTipResId = ErrorCodeUtil.getMessageId(errorCode, errorTipResId)
            }
        } else if(e is IllegalArgumentException) {
            errorTipResId = R.string.nduc_reset_psw_org_mismatch_email_tip
        }
        mldController.toast(errorTipResId)
    }

    private fun geNextPage() {
        // Example: progress 2 becomes 3 on the next page; maxProgress, account and mode pass on
        // unchanged.
        mldController.switchFragment(ResetPasswordWithPersonByEmailIVCVM::class.java,
                ParamsHelper.create().setProgress(progress + 1).setMaxProgress(maxProgress).setAccount(account).setLoginMode(mode).buildBundle())
    }

}
