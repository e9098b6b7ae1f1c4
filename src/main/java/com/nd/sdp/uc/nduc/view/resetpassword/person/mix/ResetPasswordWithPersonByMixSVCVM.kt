/*
 * Runs the reset-password start page in which one field may hold a mobile number, email, org user
 * code or user name. A lazily built AIMMix serves as the page's input item and supplies both the
 * typed account and the code that classifies it. onComplete branches on that code: mobile and
 * email go straight to ResetPswController, org codes are split at '@', and user names are looked
 * up remotely before the page switches to a mobile or email verification page.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.person.mix

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.model.accountinput.AIMMix
import com.nd.sdp.uc.nduc.util.ClickUtils
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.person.username.ResetPasswordWithUsernameByEmailSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.person.username.ResetPasswordWithUsernameByMobileSVCVM
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Description: 个人空间重置密码 type： 混合输入模式
 *
 */

class ResetPasswordWithPersonByMixSVCVM : ResetPswSVCVM() {

    /**
     * Created on first use, through getInputItem or one of the complete routes, and seeded with
     * the account held in paramsHelper.
     */
    private val aimMix: AIMMix by lazy {
        AIMMix.Builder
                .create(mldController)
                .withAccount(paramsHelper.account)
                .setOnAccountTextChangeListener(object : TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable?) {
                        // TextUtils.isEmpty only checks for null or zero length, so whitespace
                        // also enables completion; format checks wait for onComplete.
                        setCompleteEnabled(!TextUtils.isEmpty(s))
                    }
                })
                .withInputHintId(R.string.nduc_reset_password_mix_account_input_hint)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPage()
        setTipText(R.string.nduc_reset_psw_fill_account_tip_mix)
    }

    override val resetPswMode: Int = 8

    override fun getInputItem(): IViewStubDataBindingAdapterItem {
        return aimMix
    }

    private fun byMobile() {
        // Uses the fixed region code '+86' instead of a region read from input, unlike the
        // mobile-only page, which passes its mobileRegionCode.
        ResetPswController.onCompleteByMobile(mldController, aimMix.account, "+86", identifyCode,
                this, progress, maxProgress, LoginMode.MIX)
    }

    private fun byEmail() {
        ResetPswController.onCompleteByEmail(mldController, aimMix.account, identifyCode, this, progress, maxProgress, LoginMode.MIX)
    }

    private fun byOrgUserCode() {
        // For 'abc@xyz' split gives ['abc', 'xyz'], and both parts are passed along with the whole
        // account; with 'a@b@c' only 'a' and 'b' are used.
        val split = aimMix.account.split("@")
        ResetPswController.onComplete(mldController, split[0], aimMix.account, split[1], progress, maxProgress + 1, 3, LoginMode.MIX)
    }

    private fun byUserName() {
        // Each outcome below dismisses this dialog; the lookup runs on the IO scheduler and its
        // results return on the main thread for the toast and fragment switch.
        showLoadingDialog()
        RemoteDataHelper.getAccountPublicInfoOb(aimMix.account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    dismissLoadingDialog()

                    if (!info.isHasAccount) {
                        toast(R.string.nduc_input_correct_account)
                        return@subscribe
                    }

                    // Mobile is checked first, so an account whose mobile and email statuses are
                    // both 1 goes to the mobile page; the bundle carries the account id and both
                    // statuses.
                    if (info.mobileStatus == 1) {
                        mldController.switchFragment(ResetPasswordWithUsernameByMobileSVCVM::class.java,
                                ParamsHelper.create()
                                        .setAccountId(info.accountId)
                                        .setMobileStatus(info.mobileStatus)
                                        .setEmailStatus(info.emailStatus)
                                        .setLoginMode(LoginMode.MIX)
                                        .buildBundle())
                        return@subscribe
                    }

                    if (info.emailStatus == 1) {
                        mldController.switchFragment(ResetPasswordWithUsernameByEmailSVCVM::class.java,
                                ParamsHelper.create()
                                        .setAccountId(info.accountId)
                                        .setMobileStatus(info.mobileStatus)
                                        .setEmailStatus(info.emailStatus)
                                        .setLoginMode(LoginMode.MIX)
                                        .buildBundle())
                        return@subscribe
                    }

                    // Reached when the account exists but neither status is 1.
                    ResetPswController.showUnBoundDialog(mldController)
                }) {
                    dismissLoadingDialog()
                    toast(R.string.nduc_request_fail_unknown_reason)
                }
    }

    override fun onComplete() {
        // A tap rejected by ClickUtils.isAllowClick starts nothing.
        if (!ClickUtils.isAllowClick()) {
            return
        }

        val mixLoginNameCode = aimMix.mixLoginNameCode
        when (mixLoginNameCode) {
            LoginMode.MOBILE.loginNameCode -> {
                byMobile()
            }
            LoginMode.EMAIL.loginNameCode -> {
                byEmail()
            }
            LoginMode.ORG_USER_CODE.loginNameCode -> {
                byOrgUserCode()
            }
            // The literal 9 routes to the user-name lookup; any code not matched above only gets
            // the invalid-account toast.
            9 -> {
                byUserName()
            }
            else -> {
                toast(R.string.nduc_input_correct_account)
            }
        }
    }
}
