/*
 * Finishes a username registration on the set-password screen. The typed password is first checked
 * against the account. Registration with guardian binding then runs on an IO thread and reports
 * back on the main thread. Success starts a login check built from the same account, and its
 * outcome sets the screen's result. Failure maps the SDK error code to a message that is shown as
 * a toast and logged. The loading dialog shown before the request is dismissed on the error path
 * and on both login-check outcomes.
 */
package com.nd.sdp.uc.nduc.view.register.username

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
 * 注册设置密码页
 */
class RegisterByUserNameSPVM : SetPasswordViewModel() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSubtitleText(R.string.nduc_set_password)
        setTipId(R.string.nduc_blank)
        setCompleteText(R.string.nduc_register_completed)
        RegisterController.initAction(mldController, bindingToolbar, false)
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle) {
        // Only request code 5 passes its result code through; other request codes and the data
        // bundle are ignored.
        if (requestCode == 5) {
            setResult(resultCode, null)
        }
    }

    override fun onComplete() {
        EventAnalyzer.clickRegister(false)
        //判断密码是否与账号部分相同
        if (isAccountContainPsw(paramsHelper.account, psw)) {
            toast(R.string.nduc_account_contain_psw)
            EventAnalyzer.loadRegisterFail(true, "密码和帐号部分相同")
            return
        }
        hideKeyboard()
        showLoadingDialog()

        RemoteDataHelper.registerByUserNameBindGuardianObservable(paramsHelper.account, psw, paramsHelper.guardianAccount,
                paramsHelper.mobileRegionCode, paramsHelper.code, paramsHelper.registerChannel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {
                    override fun onCompleted() {
                        EventAnalyzer.loadRegisterSuccess(false)

                        // The login check gets a fresh bundle rather than the registration
                        // parameters: the same account, a fixed "person" type, login name code 9
                        // and mixed login mode.
                        val bundle = ParamsHelper.create()
                                .setAccount(paramsHelper.account)
                                .setAccountType("person")
                                .setLoginNameCode(9)
                                .setLoginMode(LoginMode.MIX)
                                .buildBundle()

                        // The loading dialog stays up through the login check, and each listener
                        // branch dismisses it before setting the result.
                        loginCheckModel.startCheckProcess(bundle, object : LoginCheckModel.OnLoginCheckListener {
                            override fun onFail() {
                                dismissLoadingDialog()
                                setResult(Activity.RESULT_CANCELED, null)
                            }

                            override fun onSuccess() {
                                dismissLoadingDialog()
                                NdUcEventManager.getInstance().sendRegisterSuccessEvent()
                                toast(R.string.nduc_login_success)
                                setResult(Activity.RESULT_OK, null)
                            }
                        })

                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()

                        var errorMsgId = R.string.nduc_register_fail

                        // Errors that are not NdUcSdkException keep the generic register-fail
                        // message.
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode

                            if (ErrorCodeUtil.isBindSubAccountOutLimit(errorCode)){
                                errorMsgId = R.string.nduc_bind_sub_account_out_limit
                            } else {
                                // The current default is passed in, so an unrecognised code still
                                // falls back to the register-fail message.
                                errorMsgId = ErrorCodeUtil.getMessageId(errorCode, errorMsgId)
                            }
                        }

                        toast(errorMsgId)
                        // The logged failure reason is the resolved text of the same message id
                        // that was toasted.
                        EventAnalyzer.loadRegisterFail(true, ResourceUtil.getString(errorMsgId))
                    }

                    // Emitted values are ignored; only completion or error drives the flow.
                    override fun onNext(o: Any?) {

                    }
                })
    }
}
