package com.nd.sdp.uc.nduc.view.bindpersonaccount.third.email

import android.app.Activity
import android.os.Bundle

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * desc   : 第三方登录时，绑定身份账号，使用邮箱，输入验证码。
 * The op type of the sent code tells the two cases apart: an e-mail that has an account (log in)
 * logs in with the code and binds the third-party info to it; a new one (register) checks the code
 * and goes on to set the password of the account that is registered and bound.
 */
class BindPersonAccountWithThirdByEmailIVCVM : InputVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.nduc_title_bind_person_account)
        setTipText(getEmailTipCharSequence(paramsHelper.account))
        showEmailMissingTip()
        startCountDown()
    }

    override fun onResend() {
        resendEmailVerificationCode(paramsHelper.opType, paramsHelper.account, identifyCode)
    }

    override fun onComplete() {
        val email = paramsHelper.account
        val code = emailCode
        val existing = RemoteDataHelper.accountExistToOpType.call(true) == paramsHelper.opType
        showLoadingDialog()
        val observable: Observable<Any> = if (existing) {
            RemoteDataHelper.emailCodeLoginObservable(email, code)
                    .flatMap { RemoteDataHelper.bindThirdAccountObservable(paramsHelper.thirdInfo) }
        } else {
            RemoteDataHelper.validEmailCodeObservable(email, code, paramsHelper.opType)
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        if (existing) {
                            toast(R.string.nduc_bind_success)
                            setResult(Activity.RESULT_OK, null)
                        } else {
                            mldController.switchFragment(BindPersonAccountWithThirdByEmailSPVM::class.java,
                                    paramsHelper.clone().setCode(code).buildBundle())
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        dismissLoadingDialog()
                        var messageId = R.string.nduc_valid_fail
                        if (throwable is NdUcSdkException) {
                            val errorCode = throwable.errorCode
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java,
                                        null, getThis() as OnResultListener)
                                return
                            }
                            if (ErrorCodeUtil.emailCodeErrorOverSum(errorCode)) {
                                showVerificationCodeOverSumDialog()
                                return
                            }
                            messageId = ErrorCodeUtil.getMessageId(errorCode, messageId)
                        }
                        clearInput()
                        toast(messageId)
                    }

                    override fun onNext(any: Any?) {

                    }
                })
    }
}
