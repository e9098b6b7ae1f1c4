/*
 * Handles the zipped public user info and guardian status for an org account or job number, and
 * chooses which verification page comes next. onNext builds the parameter bundle once. It then
 * tries mobile, then email, then guardian mobile, in that order of priority. If none of them
 * applies, it shows the unbound dialog instead of switching pages. onError closes the loading
 * dialog and shows a code-specific message, which defaults to the not-registered tip. onCompleted
 * does nothing, because all the work happens in the single onNext.
 */
package com.nd.sdp.uc.nduc.view.resetpassword

import android.text.TextUtils
import android.util.Pair
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.resetpassword.org.email.ResetPasswordWithOrgByEmailSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.org.mobile.ResetPasswordWithOrgByMobileSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.org.mobile.guardian.ResetPasswordWithOrgByGuardianMobileSVCVM
import com.nd.uc.account.NdUcSdkException
import com.nd.uc.account.bean.GuardianStatusInfo
import com.nd.uc.account.bean.User
import rx.Observer

/**
 * 组织账号或工号重置密码信息获取
 */
class OnCompleteObserver(private val mldController: MldController,
                         private val progress: Int, private val account: String,
                         private val maxProgress: Int, private val loginCredential: String,
                         private val loginNameCode: Int, private val mode: LoginMode) : Observer<Pair<User, GuardianStatusInfo>> {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        mldController.dismissLoadingDialog()
        var message = R.string.nduc_job_number_not_register
        // Errors that are not SDK errors keep the not-registered tip.
        message = if(e is NdUcSdkException) {
            ErrorCodeUtil.getMessageId(e.errorCode, message)
        } else {
            message
        }
        mldController.toast(message)
    }

    override fun onNext(userGuardianStatusInfoPair: Pair<User, GuardianStatusInfo>) {
        mldController.dismissLoadingDialog()
        val userInfo = userGuardianStatusInfoPair.first
        val guardianStatusInfo = userGuardianStatusInfoPair.second

        // Guardian info may be null, so its bind mode defaults to an empty string. The account is
        // stored both as the account and as the org user code.
        val paramsHelper = ParamsHelper.create()
                .setProgress(progress + 1)
                .setAccount(account)
                .setMaxProgress(maxProgress)
                .setOrgUserCode(account)
                .setOrgCode(userInfo.orgCode)
                .setMobileStatus(userInfo.mobileStatus)
                .setEmailStatus(userInfo.emailStatus)
                .setGuardianBindMode(guardianStatusInfo?.bindMode ?: "")
                .setLoginCredential(loginCredential)
                .setLoginNameCode(loginNameCode)
                .setLoginMode(mode)

        var addClass: Class<out BaseViewModel>? = null
        // Example: mobileStatus 0 and emailStatus 1 picks the org email page, even if a guardian
        // is bound.
        if (userInfo.mobileStatus == 1) {
            addClass = ResetPasswordWithOrgByMobileSVCVM::class.java
        } else if(userInfo.emailStatus == 1) {
            addClass = ResetPasswordWithOrgByEmailSVCVM::class.java
        } else if (guardianStatusInfo != null && ConfigPropertyHelper.openBindGuardian() && guardianStatusInfo.guardianStatus == 1) {
            if (TextUtils.equals("mobile", guardianStatusInfo.bindMode)) {
                paramsHelper.setGuardianBindMode(guardianStatusInfo.bindMode)
                addClass = ResetPasswordWithOrgByGuardianMobileSVCVM::class.java
            } else {
                ResetPswController.showUnBoundDialog(mldController)
            }
        } else {
            ResetPswController.showUnBoundDialog(mldController)
        }

        // addClass stays null whenever the unbound dialog was shown, so no page switch happens
        // then.
        addClass?.let {
            mldController.switchFragment(it, paramsHelper.buildBundle())
        }
    }
}
