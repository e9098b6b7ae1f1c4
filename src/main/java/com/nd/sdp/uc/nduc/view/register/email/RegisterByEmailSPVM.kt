/*
 * Runs the last step of email registration, where the user sets a password. The password is
 * registered with the account and the email code carried in paramsHelper. onComplete refuses a
 * password when isAccountContainPsw reports an overlap. Otherwise it sends the register request on
 * an IO thread and handles the result on the main thread. Success logs analytics, sends a
 * register-success event and runs the login checks, whose outcome becomes the page result. On
 * failure the SDK error code becomes a message, which is shown and reported to analytics. onResult
 * passes on the resultCode for request code 5 only.
 */
package com.nd.sdp.uc.nduc.view.register.email

import android.app.Activity
import android.os.Bundle

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.event.NdUcEventManager
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.model.LoginCheckModel
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.sdp.uc.nduc.view.RegisterController
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 邮箱注册设置密码界面
 */
class RegisterByEmailSPVM : SetPasswordViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setSubtitleText(R.string.nduc_set_password)

        setTipId(R.string.nduc_blank)

        setCompleteText(R.string.nduc_register_completed)

        RegisterController.initAction(getMldController(), getBindingToolbar(), false)
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle) {
        if (requestCode == 5) {
            // The result is passed up without data. Other request codes are ignored.
            this.setResult(resultCode, null)
        }
    }

    override fun onComplete() {
        // The click is logged before validation, so rejected attempts also count as register
        // clicks.
        EventAnalyzer.clickRegister(false)

        if (isAccountContainPsw(paramsHelper.account, psw)) {
            toast(R.string.nduc_account_contain_psw)
            // The rejection returns before the loading dialog, so no request is sent.
            EventAnalyzer.loadRegisterFail(false, "密码和帐号部分相同")
            return
        }

        // The keyboard is hidden only once the password has passed the local check.
        hideKeyboard()

        showLoadingDialog()

        RemoteDataHelper.registerByEmailObservable(paramsHelper.account, psw, paramsHelper.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {

                    override fun onCompleted() {
                        EventAnalyzer.loadRegisterSuccess(false)

                        NdUcEventManager.getInstance().sendRegisterSuccessEvent()

                        // The mode defaults to EMAIL, and any specific mode in paramsHelper
                        // overrides it. For example, UNSPECIFIC gives EMAIL and MIX stays MIX.
                        var loginMode : LoginMode = LoginMode.EMAIL
                        if (paramsHelper.loginMode != LoginMode.UNSPECIFIC) {
                            loginMode = paramsHelper.loginMode
                        }

                        // A fresh ParamsHelper is built. The login name code is always EMAIL's,
                        // while the login mode may differ. The account type is fixed to "person".
                        val helper = ParamsHelper.create()
                                .setAccount(paramsHelper.account)
                                .setAccountType("person")
                                .setLoginNameCode(LoginMode.EMAIL.loginNameCode)
                                .setLoginMode(loginMode)

                        // Registration succeeded and signed the new account in: the login checks
                        // run next, and their outcome is the page's result.
                        loginCheckModel.startCheckProcess(helper.buildBundle(), object : LoginCheckModel.OnLoginCheckListener {
                            override fun onFail() {
                                // The loading dialog stays open through the login checks. Each
                                // branch closes it before setting the result.
                                dismissLoadingDialog()
                                setResult(Activity.RESULT_CANCELED, null)
                            }

                            override fun onSuccess() {
                                dismissLoadingDialog()
                                toast(R.string.nduc_login_success)
                                setResult(Activity.RESULT_OK, null)
                            }
                        })
                    }

                    override fun onError(e: Throwable) {
                        this@RegisterByEmailSPVM.dismissLoadingDialog()
                        // This is the fallback message. Whatever message is chosen is also sent to
                        // analytics as the failure reason.
                        var messageId = R.string.nduc_register_fail
                        if (e is NdUcSdkException) {
                            messageId = ErrorCodeUtil.getMessageId(e.errorCode, messageId)
                        }

                        this@RegisterByEmailSPVM.toast(messageId)

                        EventAnalyzer.loadRegisterFail(false, ResourceUtil.getString(messageId))
                    }

                    override fun onNext(o: Any?) {

                    }
                })
    }

}
