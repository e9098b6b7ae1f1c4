package com.nd.sdp.uc.nduc.view.login.sms

import android.app.Activity
import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.model.LoginCheckModel
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.uc.account.NdUcSdkException
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Code-entry page of the "sms_login" mode, opened after the login SMS code went to the mobile
 * (paramsHelper.account); the code signs in.
 */
class SmsLoginIVCVM : InputVerificationCodeViewModel() {

    private val loginCheckModel: LoginCheckModel by lazy { LoginCheckModel(mldController) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTipText(getMobileTipCharSequence(paramsHelper.account, paramsHelper.mobileRegionCode))
        startCountDown()
        initToolbar()
        showSmsMissingTip()
    }

    override fun onResend() {
        resendMobileVerificationCode(OP_TYPE_LOGIN, paramsHelper.account, identifyCode, paramsHelper.mobileRegionCode)
    }

    override fun onComplete() {
        showLoadingDialog()
        RemoteDataHelper.smsLoginObservable(paramsHelper.account, smsCode, paramsHelper.mobileRegionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<Any?> {
                    hideKeyboard()
                    val bundle = ParamsHelper.create()
                            .setAccount(paramsHelper.account)
                            .setAccountType("person")
                            .setLoginNameCode(LoginMode.SMS.loginNameCode)
                            .setLoginMode(LoginMode.SMS)
                            .buildBundle()
                    loginCheckModel.startCheckProcess(bundle, object : LoginCheckModel.OnLoginCheckListener {
                        override fun onSuccess() {
                            dismissLoadingDialog()
                            EventAnalyzer.loginEvent(LoginMode.SMS.loginNameCode, true)
                            toast(R.string.nduc_login_success)
                            setResult(Activity.RESULT_OK, null)
                        }

                        override fun onFail() {
                            dismissLoadingDialog()
                            popFragment()
                            EventAnalyzer.loginEvent(LoginMode.SMS.loginNameCode, false)
                        }
                    })
                }, Action1<Throwable> {
                    dismissLoadingDialog()
                    clearInput()
                    var msgId = R.string.nduc_login_fail
                    if (it is NdUcSdkException) {
                        if (ErrorCodeUtil.needIdentifyCode(it.errorCode)) {
                            goToVerifyIdentifyCode()
                            return@Action1
                        }
                        msgId = ErrorCodeUtil.getMessageId(it.errorCode, msgId)
                    }
                    toast(msgId)
                    EventAnalyzer.loginEvent(LoginMode.SMS.loginNameCode, false)
                })
    }

    companion object {
        /** The account SDK's operation type of a login SMS code (the email-code login sends 5 too). */
        const val OP_TYPE_LOGIN = 5
    }
}
