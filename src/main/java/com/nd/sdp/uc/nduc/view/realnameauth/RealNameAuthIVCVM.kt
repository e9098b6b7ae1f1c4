package com.nd.sdp.uc.nduc.view.realnameauth

import android.app.Activity
import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.uc.account.NdUcSdkException
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Last step of the real-name verification: the SMS code sent to the mobile verifies the account
 * (accountType) by that mobile, and the page closes with RESULT_OK.
 */
class RealNameAuthIVCVM : InputVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(R.string.nduc_real_name_auth_title)
        setTipText(getMobileTipCharSequence(paramsHelper.account, paramsHelper.mobileRegionCode))
        startCountDown()
        showSmsMissingTip()
    }

    override fun onResend() {
        resendMobileVerificationCode(RealNameAuthSVCVM.OP_TYPE_REAL_NAME_AUTH, paramsHelper.account, paramsHelper.mobileRegionCode, identifyCode)
    }

    override fun onComplete() {
        showLoadingDialog()
        RemoteDataHelper.authRealNameByMobile(paramsHelper.account, paramsHelper.mobileRegionCode, smsCode, paramsHelper.accountType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any?> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        setResult(Activity.RESULT_OK, null)
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var msg = R.string.nduc_valid_fail
                        if (e is NdUcSdkException) {
                            if (ErrorCodeUtil.smsCodeErrorOverSum(e.errorCode)) {
                                showVerificationCodeOverSumDialog()
                                return
                            }
                            msg = ErrorCodeUtil.getMessageId(e.errorCode, msg)
                        }
                        clearInput()
                        toast(msg)
                    }

                    override fun onNext(o: Any?) {}
                })
    }
}
