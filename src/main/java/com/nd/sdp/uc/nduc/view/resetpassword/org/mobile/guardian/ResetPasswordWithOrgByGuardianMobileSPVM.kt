/*
 * Final step of the guardian-mobile organization reset: it submits the new password with the login
 * credential, the mobile held in paramsHelper.account, the SMS code stored by the IVCVM step and
 * the region code. On success it builds a fresh ParamsHelper describing an org account and hands
 * it to ResetPswController.resetPswSuccess; on failure it shows a mapped error toast and stays on
 * this page.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.org.mobile.guardian

import android.os.Bundle

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.uc.account.NdUcSdkException

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * description: 机构帐号密码重置 修改密码
 * 设置密码 Set Password ViewModel (SPVM)
 */
class ResetPasswordWithOrgByGuardianMobileSPVM : SetPasswordViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initProgressBar(paramsHelper.progress, paramsHelper.maxProgress)
        setSubtitleText(R.string.nduc_reset_password_subtitle)
        setCompleteText(R.string.nduc_complete)

        ResetPswController.onResetPswViewModelInit(this)
    }

    override fun onComplete() {
        hideKeyboard()
        showLoadingDialog()

        val pswMd5 = psw

        RemoteDataHelper.resetOrgPswByGuardianSmsCode(paramsHelper.loginCredential,
                paramsHelper.account,
                paramsHelper.code,
                pswMd5,
                paramsHelper.mobileRegionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Action1 {
                            // MOBILE is used only when the incoming login mode is UNSPECIFIC; any
                            // other mode passes through.
                            val defaultLoginMode = LoginMode.MOBILE
                            val loginMode =
                                    if (paramsHelper.loginMode != LoginMode.UNSPECIFIC) paramsHelper.loginMode else defaultLoginMode

                            // Keeps the text before the first '@', e.g. "abc@org1" gives "abc"; a
                            // credential without '@' is used whole.
                            val accountPrefix = if (paramsHelper.loginCredential.contains("@"))
                                paramsHelper.loginCredential.split("@")[0] else paramsHelper.loginCredential

                            // The new ParamsHelper carries only the account prefix, org code,
                            // login name code, login mode and account type "org"; nothing else
                            // from paramsHelper is passed on.
                            ResetPswController.resetPswSuccess(mldController,
                                    paramsHelper.isUnifyPsw,
                                    ParamsHelper.create().setAccount(accountPrefix).setOrgCode(paramsHelper.orgCode)
                                            .setAccountType("org")
                                            .setLoginNameCode(paramsHelper.loginNameCode)
                                            .setLoginMode(loginMode))
                        },
                        Action1 { e ->
                            dismissLoadingDialog()
                            // nduc_reset_password_fail is the default message, replaced by a
                            // code-specific one only for NdUcSdkException.
                            var textId = R.string.nduc_reset_password_fail
                            if (e is NdUcSdkException) {
                                val errorCode = e.errorCode
                                textId = ErrorCodeUtil.getMessageId(errorCode, textId)
                            }
                            toast(textId)
                        }
                )
    }
}
