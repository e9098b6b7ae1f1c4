/*
 * Runs the email-code entry step of email registration for the account held in paramsHelper.
 * onCreate sets the tip, shows the missing-email tip, starts the resend countdown and wires the
 * toolbar. onResend asks for a new code. onComplete checks the typed code off the main thread and
 * handles the result on the main thread. A valid code moves on to RegisterByEmailSPVM with the
 * code added to the params. A failure opens the identify-code page, shows the over-limit dialog,
 * or clears the input and shows a toast.
 */
package com.nd.sdp.uc.nduc.view.register.email

import android.os.Bundle

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.RegisterController
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 邮箱验证码输入界面
 */
class RegisterByEmailIVCVM : InputVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTipText(getEmailTipCharSequence(paramsHelper.account))

        showEmailMissingTip()

        // RegisterByEmailSVCVM sends the code just before it switches here, so the countdown
        // starts at once.
        startCountDown()

        RegisterController.initAction(getMldController(), getBindingToolbar())
    }

    override fun onResend() {
        // Resends to the same account from paramsHelper, together with any identify code already
        // held by the page.
        resendEmailVerificationCode(2, paramsHelper.account, getIdentifyCode())
    }

    override fun onComplete() {
        showLoadingDialog()
        // The loading dialog stays up until onCompleted or onError closes it. onNext ignores
        // emitted values, so completion alone counts as success.
        RemoteDataHelper
                .validEmailCodeObservable(paramsHelper.account, getEmailCode(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onCompleted() {
                        this@RegisterByEmailIVCVM.dismissLoadingDialog()
                        // The checked code goes forward in the bundle so the password step can
                        // register with it.
                        this@RegisterByEmailIVCVM.getMldController()
                                .switchFragment(RegisterByEmailSPVM::class.java, paramsHelper
                                        .clone()
                                        .setCode(getEmailCode())
                                        .buildBundle())
                    }

                    override fun onError(e: Throwable) {
                        this@RegisterByEmailIVCVM.dismissLoadingDialog()
                        var messageId = R.string.nduc_valid_fail
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode

                            // This check comes first and returns early, so the input is kept and
                            // no toast appears. The identify-code page reports back to this page
                            // as its OnResultListener.
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                this@RegisterByEmailIVCVM.getMldController().startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java, null, this@RegisterByEmailIVCVM.getThis() as OnResultListener)
                                return
                            }

                            // Too many wrong codes brings up a dialog instead of a toast and keeps
                            // the input.
                            if (ErrorCodeUtil.emailCodeErrorOverSum(errorCode)) {
                                this@RegisterByEmailIVCVM.showVerificationCodeOverSumDialog()
                                return
                            }

                            // Other SDK codes map to their own message and fall back to
                            // nduc_valid_fail. Errors that are not NdUcSdkException keep that
                            // default.
                            messageId = ErrorCodeUtil.getMessageId(errorCode, messageId)
                        }
                        // The wrong code is cleared so the user types it again.
                        this@RegisterByEmailIVCVM.clearInput()
                        this@RegisterByEmailIVCVM.toast(messageId)
                    }

                    override fun onNext(o: Any?) {

                    }
                })
    }

}
