/*
 * Runs the SMS verification-code step of registering by mobile number. On creation it shows a tip
 * built from the account and region code, starts the resend countdown, wires the toolbar and shows
 * the missing-SMS tip. A resend requests a new code. On completion it checks the entered code with
 * the server. If the check succeeds it opens the password screen and passes the verified code
 * along, and if it fails the user sees a dialog or a toast.
 */
package com.nd.sdp.uc.nduc.view.register.mobile

import android.os.Bundle

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.RegisterController
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 通过手机注册中输入验证码视图模型
 */
class RegisterByMobileIVCVM : InputVerificationCodeViewModel() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTipText(getMobileTipCharSequence(paramsHelper.account, paramsHelper.mobileRegionCode))
        startCountDown() // 启动倒计时
        RegisterController.initAction(mldController, bindingToolbar)
        showSmsMissingTip()
    }


    override fun onResend() {
        // The same 0 and region code are passed to the validation call in onComplete.
        resendMobileVerificationCode(0, paramsHelper.account, identifyCode, paramsHelper.mobileRegionCode)
    }

    override fun onComplete() {
        showLoadingDialog()
        val observable = RemoteDataHelper.validSmsCodeObservable(paramsHelper.account, smsCode,
                0, paramsHelper.mobileRegionCode)
        // The request runs on an IO thread, and the results come back on the main thread so the
        // dialog and fragment calls are allowed to touch the UI.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        // Progress goes up by one (2 becomes 3). The verified smsCode is stored as
                        // the code, which the password step reads as paramsHelper.code when it
                        // registers.
                        mldController.switchFragment(RegisterByMobileSPVM::class.java,
                                paramsHelper.clone()
                                        .setProgress(progress + 1)
                                        .setCode(smsCode)
                                        .buildBundle())
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var messageId = R.string.nduc_valid_fail
                        if (e is NdUcSdkException) {
                            // Returning here keeps the typed code and skips the toast, so the
                            // over-limit dialog is the only feedback.
                            if (ErrorCodeUtil.smsCodeErrorOverSum(e.errorCode)) {
                                showVerificationCodeOverSumDialog()
                                return
                            }
                            // The error code is mapped to a message, and nduc_valid_fail is the
                            // fallback.
                            messageId = ErrorCodeUtil.getMessageId(e.errorCode, messageId)
                        }
                        clearInput()
                        toast(messageId)
                    }

                    // Emitted values are ignored, and only completion or error drives the flow.
                    override fun onNext(result: Any?) {}

                })
    }
}
