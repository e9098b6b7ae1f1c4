/*
 * First page of the email branch: the user enters an email, and the screen asks whether that
 * account exists, turns the answer into an operation type and sends an email code for that type.
 * The type is kept in mOpType. When the chain completes, it is passed with the email to the
 * input-code page. An error code that asks for an identify code opens IdentifyCodeViewModel for a
 * result instead of showing a toast. Any other failure shows a message mapped from the code, or
 * nduc_get_code_fail.
 */
package com.nd.sdp.uc.nduc.view.bindpersonaccount.third.email

import android.os.Bundle

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * desc   : 第三方登录时，绑定身份账号，使用邮箱，发送验证码
 */

class BindPersonAccountWithThirdByEmailSVCVM : SendVerificationCodeViewModel() {

    /**
     * Written inside flatMap after the existence check and read in goNextPage on the main thread;
     * it stays 0 until the check has emitted.
     */
    private var mOpType: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.nduc_title_bind_person_account)
        setSubtitleText(R.string.nduc_svcvm_title_input_email)
        // The complete button is enabled or disabled to follow the email input's done flag.
        initMobileOrEmailInputModelWithEmail("", { done -> setCompleteEnabled(done) }, 0)
        setCompleteText(R.string.nduc_get_code)
    }

    override fun onComplete() {
        showLoadingDialog()
        // Copied once, so the existence check, the code request and the next page all use the same
        // email even if the field is edited while loading.
        val email = email

        RemoteDataHelper.accountExistObservable(email)
                .map(RemoteDataHelper.accountExistToOpType)
                .flatMap(object : Func1<Int, Observable<out Any>> {
                    override fun call(opType: Int?): Observable<out Any> {
                        // A null mapped type throws here, and RxJava delivers that to onError as a
                        // code failure.
                        mOpType = opType!!
                        return RemoteDataHelper.sendEmailCodeObservable(opType, email, identifyCode)
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        goNextPage()
                    }

                    override fun onError(throwable: Throwable) {
                        dismissLoadingDialog()

                        var messageId = R.string.nduc_get_code_fail
                        if (throwable is NdUcSdkException) {

                            val ndUcSdkException = throwable as NdUcSdkException?
                            val errorCode = ndUcSdkException!!.getErrorCode()

                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                // The result comes back through this view model as an
                                // OnResultListener; the loading dialog is already dismissed and no
                                // toast is shown.
                                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java,
                                        null, getThis() as OnResultListener)
                                return
                            }

                            messageId = ErrorCodeUtil.getMessageId(errorCode, messageId)
                        }

                        toast(messageId)
                    }

                    override fun onNext(any: Any?) {

                    }

                    private fun goNextPage() {
                        // Adds the email and the operation type from the existence check to the
                        // current params, so the input-code page can use both.
                        mldController.switchFragment(BindPersonAccountWithThirdByEmailIVCVM::class.java,
                                paramsHelper.clone().setAccount(email).setOpType(mOpType).buildBundle())
                    }
                })
    }

}
