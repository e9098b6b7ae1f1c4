/*
 * Handles the step where the user types the SMS code sent to the guardian's mobile, while
 * resetting a child account's password. The previous page has already sent the code and passed in
 * the guardian's account, the region code and the child list through paramsHelper. onComplete
 * checks the code with the server, then asks unifyPswHelper whether a products page should be
 * shown. The resulting Boolean decides how geNextPage opens the password page when there is only
 * one child. With several children, geNextPage opens the child list page instead. Failures clear
 * the input and show a toast, except too many wrong codes, which shows a dialog.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.person.subaccount

import android.os.Bundle

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.Verify
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.helper.UnifyPswHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.subaccount.SubAccountListViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 通过手机验证码重置监护人账号下子账号的密码-输入验证码
 *
 * @see #AppConstants.PARAM_ACCOUNT 当前的监护人手机号
 * @see #AppConstants.PARAM_MOBILE_REGION_CODE 当前的监护人手机号国家区号
 * @see #AppConstants.PARAM_SUB_ACCOUNT_LIST 监护人下的孩子列表
 */
class ResetPasswordWithSubAccountByMobileIVCVM : InputVerificationCodeViewModel() {
    /**
     * Built once, on first access inside onComplete's chain, so it keeps the SMS code entered at
     * that moment. An empty region code falls back to the "+86" prefix. For example, region "+1"
     * and account "5550100" give "+15550100".
     */
    private val unifyPswHelper: UnifyPswHelper by lazy {
        UnifyPswHelper("none", Verify("sms", smsCode),
                if (paramsHelper.mobileRegionCode.isEmpty()) "+86" + paramsHelper.account else paramsHelper.mobileRegionCode + paramsHelper.account)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTipText(getMobileTipCharSequence(paramsHelper.account, paramsHelper.mobileRegionCode))
        // The countdown starts at once because the code was already sent by the page that switched
        // here.
        startCountDown()
        ResetPswController.onResetPswViewModelInit(this)
        showSmsMissingTip()
    }

    override fun onResend() {
        // 9：监护人手机号重置密码
        resendMobileVerificationCode(9, paramsHelper.account, identifyCode
                , paramsHelper.mobileRegionCode)
    }

    override fun onComplete() {
        showLoadingDialog()
        // Validates with the same mode value used when the code was sent. The flatMap runs only
        // after validation emits, so the products check never runs for a rejected code. Network
        // work runs on the io scheduler, and the callbacks run on the main thread.
        RemoteDataHelper.validSmsCodeObservable(paramsHelper.account,
                smsCode,
                9,
                paramsHelper.mobileRegionCode)
                .flatMap { unifyPswHelper.showProductsPageOb() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onNext(showProduces: Boolean) {
                        dismissLoadingDialog()
                        popFragment()
                        geNextPage(showProduces)
                    }

                    override fun onCompleted() {
                    }

                    // NdUcSdkException codes are mapped to a message, with nduc_valid_fail as the
                    // fallback. The too-many-attempts case returns early, so the input is kept and
                    // no toast appears.
                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var i = R.string.nduc_valid_fail
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode
                            if (ErrorCodeUtil.smsCodeErrorOverSum(errorCode)) {
                                showVerificationCodeOverSumDialog()
                                return
                            }
                            i = ErrorCodeUtil.getMessageId(errorCode, i)
                        }
                        clearInput()
                        toast(i)
                    }

                    private fun geNextPage(showProduces: Boolean) {
                        val subAccountList = paramsHelper.subAccountList
                        // With a null list or one child, the else branch runs. Two or more
                        // children open the list page, which is given the SMS code so the reset
                        // can go on from there.
                        if (subAccountList != null && subAccountList.size > 1) {
                            //有多孩子，进入选择孩子页面
                            mldController.switchFragment(SubAccountListViewModel::class.java, ParamsHelper
                                    .create()
                                    .setAccount(paramsHelper.account)
                                    .setMobileRegionCode(paramsHelper.mobileRegionCode)
                                    .setCode(smsCode)
                                    .setSubAccountList(subAccountList)
                                    .buildBundle())
                        } else {
                            //只有一个孩子，直接进入重置密码页面
                            unifyPswHelper.goResetPswSPVM(mldController,
                                    showProduces,
                                    R.string.nduc_reset_psw_title,
                                    ResetPasswordWithSubAccountByMobileSPVM::class.java,
                                    paramsHelper.setCode(smsCode).setSubAccount(subAccountList?.get(0))
                            )
                        }
                    }
                })

    }

}
