package com.nd.sdp.uc.nduc.view.register.email

import android.os.Bundle
import android.text.TextUtils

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
        // Request 5 is the code used for the plugin activities launched after login; their result
        // becomes this page's result.
        if (requestCode == 5) {
            this.setResult(resultCode, null)
        }
    }

    override fun onComplete() {
        EventAnalyzer.clickRegister(false)

        // A password overlapping the account is rejected before any request and is logged as a
        // register failure.
        if (isAccountContainPsw(paramsHelper.getAccount(), psw)) {
            toast(R.string.nduc_account_contain_psw)
            EventAnalyzer.loadRegisterFail(false, "密码和帐号部分相同")
            return
        }

        hideKeyboard()

        showLoadingDialog()

        RemoteDataHelper.registerByEmailObservable(paramsHelper.getAccount(), psw, paramsHelper.getCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {

                    override fun onCompleted() {
                        EventAnalyzer.loadRegisterSuccess(false)

                        NdUcEventManager.getInstance().sendRegisterSuccessEvent()

                        // Defaults to EMAIL unless the caller chose a mode. The login name code
                        // below is always EMAIL's, whatever mode is picked.
                        var loginMode : LoginMode = LoginMode.EMAIL
                        if (paramsHelper.getLoginMode() != LoginMode.UNSPECIFIC) {
                            loginMode = paramsHelper.getLoginMode()
                        }

                        val helper = ParamsHelper.create()
                                .setAccount(paramsHelper.getAccount())
                                .setAccountType("person")
                                .setLoginNameCode(LoginMode.EMAIL.loginNameCode)
                                .setLoginMode(loginMode)

                        // Registration succeeded, so log in at once with the new account. Only the
                        // error path here dismisses the loading dialog.
                        loginCheckModel.startCheckProcess(helper.buildBundle(), object : LoginCheckModel.OnLoginCheckListener {
                            override fun onOtherError(errorCode: Int, msg: String) {
                                dismissLoadingDialog()
                                val messageId = ErrorCodeUtil.getMessageId(errorCode, R.string.nduc_login_fail)
                                toast(messageId)
                            }

                            override fun onLoginSuccess(pkgList: Array<String>) {

                                val stepBundle = this@RegisterByEmailSPVM.amLogin.getStepBundle()
                                // No further login steps remain, so login finishes now. The
                                // handled message is toasted only when the raw message is
                                // non-empty.
                                if (stepBundle.handleIfFinished()) {
                                    val message = stepBundle.getMessage()

                                    loginMCSuccess(pkgList, stepBundle.getHandledMessage(), ResourceUtil.getString(R.string.nduc_login_success))

                                    if (!TextUtils.isEmpty(message)) {
                                        this@RegisterByEmailSPVM.toast(stepBundle.getHandledMessage())
                                    }
                                } else {

                                    // Steps remain: each returned id is launched with request 5,
                                    // and results come back through onResult.
                                    val result: IntArray = stepBundle.handleIfNeedPrepare(5,
                                            loginCheckModel, this,
                                            ResourceUtil.getString(R.string.nduc_login_success))
                                    result.forEach {
                                        this@RegisterByEmailSPVM.startPluginActivityForResult(it, 5)
                                    }
                                }
                            }
                        })
                    }

                    override fun onError(e: Throwable) {
                        this@RegisterByEmailSPVM.dismissLoadingDialog()
                        var messageId = R.string.nduc_register_fail
                        if (e is NdUcSdkException) {
                            messageId = ErrorCodeUtil.getMessageId(e.errorCode, messageId)
                        }

                        this@RegisterByEmailSPVM.toast(messageId)

                        // The failure event records the same resolved text that the toast showed.
                        EventAnalyzer.loadRegisterFail(false, ResourceUtil.getString(messageId))
                    }

                    override fun onNext(o: Any) {

                    }
                })
    }

}
