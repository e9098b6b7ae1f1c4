package com.nd.sdp.uc.nduc.view.bindpersonaccount.org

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
 * Second step of binding a personal account to the organisation account: the SMS code binds the
 * mobile (account) to it, and the page closes with RESULT_OK.
 */
class BindPersonAccountWithOrgIVCVM : InputVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(R.string.nduc_bind_personal_account_title)
        setTipText(getMobileTipCharSequence(paramsHelper.account, paramsHelper.mobileRegionCode))
        startCountDown()
        showSmsMissingTip()
    }

    override fun onResend() {
        resendMobileVerificationCode(BindPersonAccountWithOrgSVCVM.OP_TYPE_BIND_PERSON_ACCOUNT, paramsHelper.account, paramsHelper.mobileRegionCode, identifyCode)
    }

    override fun onComplete() {
        showLoadingDialog()
        RemoteDataHelper.bindPersonAccountObservable(paramsHelper.account, smsCode, paramsHelper.mobileRegionCode, null)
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
