/*
 * Shows the last step of the guardian-mobile reset, where a new password is set for one child
 * account. getLoginCredentials and getTip give the base page the child's login details to display.
 * onComplete first checks the password locally. It then sends the child's user name, the
 * guardian's mobile, the code and the password in one reset call. An error that the account is
 * forbidden is swapped for a lookup of the suspension time, so it reaches onNext as an
 * AccountSuspendedTime. onNext tells that object apart from a successful reset.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.person.subaccount

import android.os.Bundle

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.uc.account.NdUcSdkException
import com.nd.uc.account.bean.AccountSuspendedTime

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * 通过监护人手机验证码重置监护人账号下的子账号的密码-设置密码
 *
 * @see #AppConstants.PARAM_ACCOUNT 当前的监护人手机号
 * @see #AppConstants.PARAM_CODE 当前的验证码
 * @see #AppConstants.PARAM_MOBILE_REGION_CODE 当前的监护人手机号国家区号
 * @see #AppConstants.PARAM_SUB_ACCOUNT 当前的子账号信息
 */
class ResetPasswordWithSubAccountByMobileSPVM : SetPasswordViewModel() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSubtitleText(R.string.nduc_reset_password_subtitle_sub_account)
        setCompleteText(R.string.nduc_complete)
        ResetPswController.onResetPswViewModelInit(this)
    }

    /**
     * Returns null when no sub account was passed in.
     */
    override fun getLoginCredentials(): String? {
        return paramsHelper.subAccount?.loginCredentials
    }

    override fun getTip(): String {
        // A null sub account or null loginNameType makes equals false, so the login-number label
        // is chosen. A null credential is printed into the template as the text null. For example,
        // type "user_name" with credential "kid01" gives the username label followed by "：kid01".
        return if (paramsHelper.subAccount?.loginNameType.equals("user_name")) {
            ResourceUtil.getString(R.string.nduc_sub_account_type_username) + "：${paramsHelper.subAccount?.loginCredentials
                    ?: null}"
        } else {
            ResourceUtil.getString(R.string.nduc_sub_account_type_user_login_no) + "：${paramsHelper.subAccount?.loginCredentials
                    ?: null}"
        }
    }

    override fun onComplete() {
        // The new password is checked against paramsHelper.account, which holds the guardian's
        // mobile here. This happens before any loading dialog or network call.
        if (isAccountContainPsw(paramsHelper.account, psw)) {
            toast(R.string.nduc_account_contain_psw)
            return
        }
        showLoadingDialog()
        hideKeyboard()
        // The child is identified by its userName, while the code and mobile belong to the
        // guardian.
        RemoteDataHelper.resetPersonPswByGuardianSmsCode(paramsHelper.subAccount?.userName, paramsHelper.account, paramsHelper.code, psw, paramsHelper.mobileRegionCode)
                .onErrorResumeNext(Func1<Throwable, Observable<out Any>> {
                    // 账号被禁用时，查询禁用时长
                    if (it is NdUcSdkException && ErrorCodeUtil.isAccountForbid(it.errorCode)) {
                        // The boolean argument is passed as given to the suspension lookup. Its
                        // result takes the place of the error in the stream.
                        return@Func1 RemoteDataHelper.accountSuspendedTimeObservable(paramsHelper.subAccount?.userName, true)
                    }
                    // Every other error still reaches onError.
                    return@Func1 Observable.error(it)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {
                    override fun onNext(t: Any?) {
                        // Only the suspension path emits AccountSuspendedTime, so any other value
                        // means the reset succeeded.
                        if (t is AccountSuspendedTime) {
                            dismissLoadingDialog()
                            showAccountForbidDialog(context, t)
                            return
                        }

                        EventAnalyzer.loadForgetPswSuccess(true, true)
                        // Passes login parameters for the child account, not the guardian, to the
                        // success handling.
                        ResetPswController
                                .resetPswSuccess(mldController,
                                        paramsHelper.isUnifyPsw,
                                        ParamsHelper.create()
                                                .setAccount(paramsHelper.subAccount?.userName)
                                                .setLoginMode(LoginMode.MIX)
                                                .setLoginNameCode(9)
                                                .setAccountType("person"))

                    }

                    override fun onCompleted() {
                    }

                    // A failed reset keeps the typed password and shows a mapped message, with
                    // nduc_reset_password_fail as the fallback.
                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var i = R.string.nduc_reset_password_fail
                        if (e is NdUcSdkException) {
                            i = ErrorCodeUtil.getMessageId(e.errorCode, i)
                        }
                        toast(i)
                    }
                })
    }
}
