/*
 * Drives the second step of email-code login, where the user enters the emailed code. On creation
 * it shows a tip for the target address and starts the resend countdown; resend asks
 * RemoteDataHelper for a new code. onComplete checks the account and logs in with the code off the
 * main thread. On success it hands a bundle describing the login to LoginCheckModel, whose
 * listener either finishes with RESULT_OK or pops back. Errors are routed to the identify-code
 * page, an over-limit dialog or a toast.
 */
package com.nd.sdp.uc.nduc.view.login.emailcode

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.model.LoginCheckModel
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.uc.account.NdUcSdkException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

class EmailCodeLoginIVCVM : InputVerificationCodeViewModel() {

    /**
     * Evaluated on first use rather than at construction, so paramsHelper is read only when the
     * address is needed.
     */
    private val email : String by lazy { paramsHelper.account }

    private val loginCheckModel : LoginCheckModel by lazy { LoginCheckModel(mldController) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The tip text is built from the same address the code was sent to.
        tipText = getEmailTipCharSequence(email)
        startCountDown()
        initToolbar()
        showEmailMissingTip()
    }

    override fun onResend() {
        // Resending reuses the account and the current identifyCode, passing 5 as the first
        // argument, just as the code request on the previous page does.
        resendEmailVerificationCode(5, paramsHelper.account, identifyCode)
    }

    override fun onComplete() {
        showLoadingDialog()

        // The existence result is not consulted: the code login always runs next, and its result
        // is mapped to Unit because only success matters here.
        RemoteDataHelper.accountExistObservable(paramsHelper.account)
                .flatMap(Func1<Boolean, Observable<Unit>> { isExisted ->
                    RemoteDataHelper.emailCodeLoginObservable(paramsHelper.account, emailCode)
                            .map(Func1<Any?, Unit> { Unit })
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<Unit> {
                    // Requests run on the io scheduler and these callbacks run on the main thread,
                    // so dialogs and the keyboard can be touched directly here.
                    dismissLoadingDialog()
                    hideKeyboard()
                    // The bundle tells the check step the account, the fixed account type
                    // "person", and that email code was the login mode.
                    val bundle = ParamsHelper.create()
                            .setAccount(paramsHelper.account)
                            .setAccountType("person")
                            .setLoginNameCode(LoginMode.EMAIL_CODE.loginNameCode)
                            .setLoginMode(LoginMode.EMAIL_CODE)
                            .buildBundle()

                    startLoginCheck(bundle)
                }, Action1<Throwable> {
                    dismissLoadingDialog()
                    // Input is cleared on every failure before the error is classified, so the
                    // user retypes the code whichever branch follows.
                    clearInput()
                    var msgId = R.string.nduc_login_fail
                    if (it is NdUcSdkException) {
                        val code = it.errorCode
                        // These two codes leave without a toast or failure event; the
                        // identify-code page or the over-limit dialog takes over instead.
                        if (ErrorCodeUtil.needIdentifyCode(code)) {
                            goToVerifyIdentifyCode()
                            return@Action1
                        } else if (ErrorCodeUtil.emailCodeErrorOverSum(code)) {
                            showCodeOverSumDialog()
                            return@Action1
                        }
                        // Other SDK codes map to their own message, falling back to the generic
                        // login-failure text.
                        msgId = ErrorCodeUtil.getMessageId(code, msgId)
                    }
                    toast(msgId)
                    // Only this path records a failed login event; the early returns above skip
                    // it.
                    EventAnalyzer.loginEvent(LoginMode.EMAIL_CODE.loginNameCode, false)
                })
    }

    /**
     * 验证码错误次数过多的提示对话框
     */
    private fun showCodeOverSumDialog() {
        // The dialog can be cancelled, and confirming clears the input again so the field is empty
        // for a new code.
        val handler = DialogMldHandler.Builder.create()
                .withTitle(R.string.nduc_error_over_sum)
                .withMsg(R.string.nduc_verification_code_error_over_sum)
                .setCancelable(true)
                .withPositiveButton(R.string.nduc_confirm, DialogInterface.OnClickListener { dialog, which -> clearInput() })
                .build()
        showDialog(handler)
    }

    private fun startLoginCheck(bundle: Bundle) {
        // The check runs only after the code login has succeeded; each callback closes the loading
        // dialog and records the outcome.
        loginCheckModel.startCheckProcess(bundle, object : LoginCheckModel.OnLoginCheckListener {
            override fun onSuccess() {
                dismissLoadingDialog()
                EventAnalyzer.loginEvent(5, true)
                toast(R.string.nduc_login_success)
                // RESULT_OK with no data signals to the caller that login finished.
                setResult(Activity.RESULT_OK, null)
            }

            override fun onFail() {
                dismissLoadingDialog()
                // On failure the page is popped rather than retried, returning the user to the
                // previous step.
                popFragment()
                EventAnalyzer.loginEvent(5, false)
            }
        })
    }

}
