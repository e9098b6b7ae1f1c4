/*
 * Runs the last step of registering by mobile number, where the user sets a password. On
 * completion it first rejects a password that overlaps the account, with no network call.
 * Otherwise it registers on an IO thread using the account, the password, the code verified in the
 * previous step, the region code and the channel. A successful registration starts a login check
 * with a newly built parameter bundle. The outcome of that check becomes this screen's result: OK
 * on success, CANCELED on failure.
 */
package com.nd.sdp.uc.nduc.view.register.mobile

import android.app.Activity
import android.os.Bundle

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.event.NdUcEventManager
import com.nd.sdp.uc.nduc.model.LoginCheckModel
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.sdp.uc.nduc.view.RegisterController
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RegisterByMobileSPVM : SetPasswordViewModel() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSubtitleText(R.string.nduc_set_password)
        setTipId(R.string.nduc_blank)
        setCompleteText(R.string.nduc_register_completed)
        RegisterController.initAction(mldController, bindingToolbar, false)
    }

    /**
     * Only request code 5 is passed on, with its result code and null data. Other request codes
     * are ignored.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle) {
        if (requestCode == 5) {
            setResult(resultCode, null)
        }
    }

    /**
     * 点击注册按钮时触发
     */
    override fun onComplete() {
        EventAnalyzer.clickRegister(true)
        // This check runs before any request is made. A match records a register failure in
        // analytics and stops here.
        if (isAccountContainPsw(paramsHelper.account, psw)) {
            toast(R.string.nduc_account_contain_psw)
            EventAnalyzer.loadRegisterFail(true, "密码和帐号部分相同")
            return
        }
        hideKeyboard()
        showLoadingDialog()
        val registerObservable = RemoteDataHelper.registerByMobileObservable(
                paramsHelper.account, psw, paramsHelper.code,
                paramsHelper.mobileRegionCode,
                paramsHelper.registerChannel)
        registerObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {
                    override fun onCompleted() {
                        EventAnalyzer.loadRegisterSuccess(true)//注册成功
                        // MOBILE is used unless the incoming params name a specific mode. For
                        // example, UNSPECIFIC becomes MOBILE and any other mode is kept.
                        var loginMode = LoginMode.MOBILE
                        if (paramsHelper.loginMode != LoginMode.UNSPECIFIC) {
                            loginMode = paramsHelper.loginMode
                        }
                        // The bundle is built fresh, not cloned. It always uses MOBILE's login
                        // name code and the account type "person", whatever loginMode is chosen.
                        val param = ParamsHelper.create()
                                .setAccount(paramsHelper.account)
                                .setMobileRegionCode(paramsHelper.mobileRegionCode)
                                .setAccountType("person")
                                .setLoginNameCode(LoginMode.MOBILE.loginNameCode)
                                .setLoginMode(loginMode)
                                .buildBundle()
                        // The loading dialog stays open through the login check, and both listener
                        // paths close it.
                        loginCheckModel.startCheckProcess(param,
                                object : LoginCheckModel.OnLoginCheckListener {
                                    override fun onFail() {
                                        dismissLoadingDialog()
                                        // Registration has already succeeded at this point, but a
                                        // failed login check still ends the screen with CANCELED.
                                        setResult(Activity.RESULT_CANCELED, null)
                                    }

                                    override fun onSuccess() {
                                        dismissLoadingDialog()
                                        toast(R.string.nduc_login_success)
                                        // The register-success event is sent only after the login
                                        // check succeeds, not when registration alone completes.
                                        NdUcEventManager.getInstance().sendRegisterSuccessEvent()
                                        setResult(Activity.RESULT_OK, null)
                                    }
                                })
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var messageId = R.string.nduc_register_fail
                        if (e is NdUcSdkException) {
                            // The error code is mapped to a message, and nduc_register_fail is the
                            // fallback.
                            messageId = ErrorCodeUtil.getMessageId(e.errorCode, messageId)
                        }
                        toast(messageId)
                        // Analytics receives the same resolved message text that the toast shows.
                        EventAnalyzer.loadRegisterFail(true, ResourceUtil.getString(messageId))//注册失败
                    }

                    // Emitted values are ignored, and only completion or error drives the flow.
                    override fun onNext(result: Any?) {}

                })

    }
}
