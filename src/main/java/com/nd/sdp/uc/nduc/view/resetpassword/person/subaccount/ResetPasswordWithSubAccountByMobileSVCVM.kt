/*
 * Handles the first step of the guardian-mobile reset, where the guardian's phone number is
 * entered. onComplete looks up the child accounts under the combined region code and mobile. It
 * sends an SMS code only when at least one child exists, then moves to
 * ResetPasswordWithSubAccountByMobileIVCVM with the number and the list. An empty or null list is
 * raised as an IllegalArgumentException, so the error handler shows the same unbound tip it uses
 * for missing guardian info. An error that asks for an identify code opens IdentifyCodeViewModel
 * for a result instead of showing a toast.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.person.subaccount

import android.os.Bundle

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswSVCVM
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException
import com.nd.uc.account.bean.SubAccount

import java.util.ArrayList

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 监护人手机号重置密码-输入监护人手机号 页面
 *
 */
class ResetPasswordWithSubAccountByMobileSVCVM : ResetPswSVCVM() {

    /**
     * Written inside flatMap on the io thread and read in the success callback, so it must be set
     * before the SMS send completes.
     */
    private var mSubAccountList: List<SubAccount> = arrayListOf()
    override val resetPswMode = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPage()
        setSubtitleText(R.string.nduc_reset_psw_fill_account_subtitle_sub_account)
        setTipText(R.string.nduc_reset_psw_fill_account_tip_sub_account)
        // The listener keeps the complete button enabled only while the input reports itself
        // valid. The field is prefilled from the account and region code passed in.
        initMobileOrEmailInputModel(1, object : OnEnableChangedListener {
            override fun onEnableChanged(enable: Boolean) {
                setCompleteEnabled(enable)
            }
        }, paramsHelper.account, paramsHelper.mobileRegionCode)
        mobileOrEmailInputModel.setHint(R.string.nduc_guardian_mobile_hint)
    }

    override fun onComplete() {
        mldController.showLoadingDialog()
        // Region code and number are joined directly; for example, "+1" and "5550100" give
        // "+15550100".
        RemoteDataHelper.getPersonAccountsByGuardianObservable(mobileRegionCode + mobile)
                .flatMap {
                    // 监护人下没有子账号时按未绑定处理
                    if (it == null || it.isEmpty()) {
                        // This exception is a marker that the error branch turns into the unbound
                        // tip.
                        Observable.error(IllegalArgumentException())
                    } else {
                        mSubAccountList = it
                        // The SMS is sent only after at least one child is known to exist.
                        RemoteDataHelper.sendSmsCodeObservable(
                                9,
                                mobile,
                                identifyCode,
                                mobileRegionCode)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissLoadingDialog()
                    goNextPage(mSubAccountList)
                }, {
                    dismissLoadingDialog()
                    var tipId = R.string.nduc_get_code_fail
                    when (it) {
                        is NdUcSdkException -> {
                            val errorCode = it.errorCode
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                // The return below skips the toast, because the identify-code page
                                // handles this case.
                                mldController.startContainerActivityForResult(
                                        Const.RequestCode.VERIFY_IDENTIFY_CODE,
                                        IdentifyCodeViewModel::class.java,
                                        null,
                                        this)
                                return@subscribe
                            } else if (ErrorCodeUtil.isGuardiansInfoNotExist(errorCode)) {
                                tipId = R.string.nduc_username_reset_psw_tip_unbound
                            } else {
                                tipId = ErrorCodeUtil.getMessageId(errorCode, tipId)
                            }
                        }
                        is IllegalArgumentException -> {
                            tipId = R.string.nduc_username_reset_psw_tip_unbound
                        }
                    }
                    mldController.toast(tipId)
                })
    }

    private fun goNextPage(subAccountList: List<SubAccount>) {
        // The mobile and region code are passed separately, and the code page joins them itself.
        mldController.switchFragment(ResetPasswordWithSubAccountByMobileIVCVM::class.java,
                ParamsHelper.create()
                        .setAccount(mobile)
                        .setMobileRegionCode(mobileRegionCode)
                        .setSubAccountList(subAccountList as ArrayList<SubAccount>)
                        .buildBundle())
    }
}
