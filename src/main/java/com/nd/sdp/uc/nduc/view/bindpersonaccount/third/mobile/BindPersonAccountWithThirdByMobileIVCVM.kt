/*
 * Second page of the mobile branch: the user types the SMS code sent to the account and region
 * code passed from the previous page. Completing logs in by SMS, then binds the third-party info.
 * Success returns RESULT_OK, shows a toast and fires a tracking event. Errors are checked in this
 * order: identify-code request, too many wrong codes, invalid session, then any other code mapped
 * to a message, after which the input is cleared. onResend asks for a new SMS with the same
 * operation value and arguments the previous page used.
 */
package com.nd.sdp.uc.nduc.view.bindpersonaccount.third.mobile

import android.app.Activity
import android.os.Bundle

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.smartcan.appfactory.AppFactory
import com.nd.uc.account.NdUcSdkException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * desc   : 第三方登录时，绑定身份账号，使用手机号，输入验证码
 */

class BindPersonAccountWithThirdByMobileIVCVM : InputVerificationCodeViewModel() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        getBindingToolbar().titleId = R.string.nduc_real_name_auth_title
        setTipText(getMobileTipCharSequence(paramsHelper.account, paramsHelper.mobileRegionCode))
        // The resend countdown starts at once because the previous page has just sent a code.
        startCountDown()
        showSmsMissingTip()
    }

    override fun onResend() {
        resendMobileVerificationCode(3,
                paramsHelper.account, identifyCode, paramsHelper.mobileRegionCode)
    }

    override fun onComplete() {
        showLoadingDialog()

        // The login result is replaced by Unit, so the bind step depends only on the login having
        // emitted, not on what it returned.
        RemoteDataHelper.smsLoginObservable(paramsHelper.account, getSmsCode(), paramsHelper.mobileRegionCode)
                .flatMap { Observable.just(Unit) }
                .flatMap { RemoteDataHelper.bindThirdAccountObservable(paramsHelper.thirdInfo) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Any> {
                    override fun call(o: Any?) {
                        dismissLoadingDialog()
                        setResult(Activity.RESULT_OK, null)
                        toast(R.string.nduc_bind_success)

                        // 埋点
                        AppFactory.instance().triggerEventSync(context.applicationContext, "event_uc_third_login_binding_account_success", null)
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        dismissLoadingDialog()
                        var messageId = R.string.nduc_valid_fail
                        if (throwable is NdUcSdkException) {
                            val ndUcSdkException = throwable as NdUcSdkException?
                            val errorCode = ndUcSdkException!!.getErrorCode()
                            // The identify-code and over-limit cases return early, so the typed
                            // code is kept and no toast is shown.
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java,
                                        null, getThis() as OnResultListener)
                                return
                            }

                            if (ErrorCodeUtil.smsCodeErrorOverSum(errorCode)) {
                                showVerificationCodeOverSumDialog()
                                return
                            }

                            // An invalid session sets RESULT_CANCELED for the caller, but the
                            // input is still cleared and the default nduc_valid_fail toast still
                            // shows.
                            if (ErrorCodeUtil.invalidSessionId(errorCode)) {
                                setResult(Activity.RESULT_CANCELED, null)
                            } else {
                                messageId = ErrorCodeUtil.getMessageId(errorCode, messageId)
                            }
                        }
                        // In every other error path the input is cleared before the toast, so the
                        // user has to type the whole code again.
                        clearInput()
                        toast(messageId)
                    }
                }, Action0 { })
    }

}
