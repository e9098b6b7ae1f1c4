package com.nd.sdp.uc.nduc.view.login.sms

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.model.AccountInputModule
import com.nd.sdp.uc.nduc.model.accountinput.AIMMix
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.ValidatorUtil
import com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel
import com.nd.uc.account.NdUcSdkException
import rx.Observable
import rx.Subscriber

/**
 * First page of the "sms_login" mode: the complete button reads "get code", sends a login SMS
 * code to the mobile and on success switches to SmsLoginIVCVM.
 */
class SmsLoginViewModel : LoginFragmentViewModel() {

    private val accountInputModule: AIMMix by lazy {
        AIMMix.Builder.create(mldController).withAccount(paramsHelper.account)
                .setOnAccountTextChangeListener(mOnAccountTextChangeListener).build()
    }

    private val mOnAccountTextChangeListener = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            completeButtonEnable = ValidatorUtil.isValidMobile(s.toString())
        }
    }

    override fun getAccountInputModule(): AccountInputModule? = accountInputModule

    override fun getCurrentLoginMode() = LoginMode.SMS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCommonViews()
        passwordInputVisibility = View.GONE
        accountInputModule.requestAccountItemFocus()
        completeButtonTextId = R.string.nduc_get_code
    }

    override fun checkParams() = ValidatorUtil.isValidMobile(account)

    override fun getCompleteSubscriber(): Subscriber<Any> {
        return object : Subscriber<Any>() {
            override fun onCompleted() {
                dismissLoadingDialog()
                mldController.switchFragment(SmsLoginIVCVM::class.java, ParamsHelper.create()
                        .setAccount(account)
                        .setMobileRegionCode(paramsHelper.mobileRegionCode)
                        .setActivityToolbarGone(true)
                        .buildBundle())
            }

            override fun onError(throwable: Throwable) {
                dismissLoadingDialog()
                var msgId = R.string.nduc_get_code_fail
                if (throwable is NdUcSdkException) {
                    if (ErrorCodeUtil.needIdentifyCode(throwable.errorCode)) {
                        goToVerifyIdentifyCode()
                        return
                    }
                    msgId = ErrorCodeUtil.getMessageId(throwable.errorCode, msgId)
                }
                toast(msgId)
            }

            override fun onNext(o: Any) {}
        }
    }

    override fun loginObservable(): Observable<out Any> =
            RemoteDataHelper.sendSmsCodeObservable(SmsLoginIVCVM.OP_TYPE_LOGIN, account, identifyCode, paramsHelper.mobileRegionCode)

    override fun getAccount(): String = accountInputModule.account
}
