package com.nd.sdp.uc.nduc.view.realnameauth

import android.app.Activity
import android.os.Bundle
import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Real-name verification of an account (accountType) that has a mobile (account): the page shows
 * the mobile, sends an SMS code to it, and RealNameAuthIVCVM checks the code.
 */
class SendVerificationCodeShowViewModel : BaseViewModel() {

    private var identifyCode: String? = null

    override fun getLayoutId(): Int = R.layout.nduc_fragment_send_verification_code_show

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initToolbar(R.string.nduc_real_name_auth_title)
    }

    /** Which mobile the code goes to, its middle digits hidden. */
    val tip: String
        get() = ResourceUtil.getFormatString(R.string.nduc_send_code_to_mobile_tip, maskMobile(paramsHelper.account))

    fun onComplete() {
        showLoadingDialog()
        val mobile = paramsHelper.account
        RemoteDataHelper.sendSmsCodeObservable(RealNameAuthSVCVM.OP_TYPE_REAL_NAME_AUTH, mobile, identifyCode, paramsHelper.mobileRegionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        mldController.switchFragment(RealNameAuthIVCVM::class.java, paramsHelper.clone().buildBundle())
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var msg = R.string.nduc_get_code_fail
                        if (e is NdUcSdkException) {
                            if (ErrorCodeUtil.needIdentifyCode(e.errorCode)) {
                                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java, null, getThis() as OnResultListener)
                                return
                            }
                            msg = ErrorCodeUtil.getMessageId(e.errorCode, msg)
                        }
                        toast(msg)
                    }

                    override fun onNext(t: Int?) {}
                })
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == Const.RequestCode.VERIFY_IDENTIFY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            identifyCode = data.getString("identify_code")
            onComplete()
        }
    }

    private fun maskMobile(mobile: String?): String {
        if (mobile == null || mobile.length < 7) {
            return mobile ?: ""
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length - 4)
    }
}
