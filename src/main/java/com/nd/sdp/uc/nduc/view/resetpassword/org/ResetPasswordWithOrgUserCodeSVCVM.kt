/*
 * Reset page for mode 3, built on ResetPswSVCVM with an input item for the organisation user code
 * and organisation code. initPage runs after super.onCreate, and getInputItem hands the same
 * lazily created item to the base.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.org

import android.os.Bundle
import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.binding.vs.ItemVsOrgUserAccountInput
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswSVCVM

class ResetPasswordWithOrgUserCodeSVCVM : ResetPswSVCVM() {

    override val resetPswMode: Int = 3

    private val itemVsOrgUserAccountInput by lazy { ItemVsOrgUserAccountInput(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPage()
    }

    override fun getInputItem(): IViewStubDataBindingAdapterItem {
        return itemVsOrgUserAccountInput
    }

    /**
     * 确认：以 组织用户编码@组织编码 作为账号重置密码
     */
    override fun onComplete() {
        // The second argument joins the user code and orgCode with "@", and orgCode is also passed
        // on its own. resetPswMode goes in as loginNameCode, and ORG_USER_CODE replaces an
        // UNSPECIFIC login mode; !! throws while the user code is null.
        ResetPswController.onComplete(mldController, itemVsOrgUserAccountInput.orgUserCode.get()!!, itemVsOrgUserAccountInput.orgUserCode.get()!! + "@" + itemVsOrgUserAccountInput.orgCode, itemVsOrgUserAccountInput.orgCode,
                maxProgress = maxProgress,
                progress = progress,
                loginNameCode = resetPswMode,
                loginMode = if(paramsHelper.loginMode == LoginMode.UNSPECIFIC) LoginMode.ORG_USER_CODE else paramsHelper.loginMode)
    }
}
