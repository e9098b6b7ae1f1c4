/*
 * Reset page for mode 4, with an account input item. onComplete passes the entered account as both
 * account arguments to ResetPswController, an empty string as the third, plus the current progress
 * and this mode. The login mode comes from paramsHelper unless it is UNSPECIFIC, in which case WJT
 * is used.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.org

import android.os.Bundle
import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.binding.vs.ItemVsAccount101Input
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswSVCVM

class ResetPasswordWithAccount101SVCVM : ResetPswSVCVM() {

    override val resetPswMode: Int = 4

    private val mItemVsAccount101Input by lazy { ItemVsAccount101Input(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPage()
    }


    override fun getInputItem(): IViewStubDataBindingAdapterItem {
        return mItemVsAccount101Input
    }

    override fun onComplete() {
        // !! throws if the account field is still null when complete is triggered.
        ResetPswController.onComplete(mldController, mItemVsAccount101Input.account101.get()!!, mItemVsAccount101Input.account101.get()!!,
                "", progress, maxProgress, resetPswMode, if (paramsHelper.loginMode != LoginMode.UNSPECIFIC) paramsHelper.loginMode else LoginMode.WJT)
    }
}
