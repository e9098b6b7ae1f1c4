/*
 * Drives the first step of email-code login: the user types an email address and presses a button
 * that requests a code. The email input module enables that button only while the text is a valid
 * address. Pressing it runs loginObservable, which checks that the account exists unless implicit
 * registration is on, and then sends the code. The subscriber from getCompleteSubscriber opens the
 * code-entry page on completion or shows a toast on failure; an unregistered account is signalled
 * by IllegalArgumentException.
 */
package com.nd.sdp.uc.nduc.view.login.emailcode

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.model.AccountInputModule
import com.nd.sdp.uc.nduc.model.accountinput.AIMEmail
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.ValidatorUtil
import com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel
import com.nd.uc.account.NdUcSdkException
import rx.Observable
import rx.Subscriber
import rx.functions.Func1

class EmailCodeLoginViewModel : LoginFragmentViewModel() {

    /**
     * Being lazy, this block reads mOnAccountTextChangeListener, which is declared below, when the
     * module is first requested rather than in declaration order.
     */
    private val accountInputModule: AIMEmail by lazy {
        AIMEmail.Builder.create(mldController).withEmail(paramsHelper.account).setOnAccountTextChangeListener(mOnAccountTextChangeListener).build()
    }

    private val mOnAccountTextChangeListener = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            // Runs after each edit, so the complete button turns on and off as the text becomes,
            // or stops being, a valid email.
            completeButtonEnable = ValidatorUtil.isEmail(s.toString())
        }
    }

    private var flagSendCode = false

    override fun getAccountInputModule(): AccountInputModule? {
        return accountInputModule
    }

    override fun getCurrentLoginMode(): LoginMode {
        return LoginMode.EMAIL_CODE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initCommonViews()

        // With implicit registration on, a tip about automatic registration is shown; this matches
        // loginObservable, which then skips the existence check.
        if (ConfigPropertyHelper.openRegisterImplicit()) {
            tipTextId = R.string.nduc_login_tip_auto_register
        }
        // This mode needs no password, so the field is hidden and the complete button is
        // relabelled to request a code.
        passwordInputVisibility = View.GONE

        accountInputModule.requestAccountItemFocus()

        completeButtonTextId = R.string.nduc_get_code
    }

    override fun getCompleteSubscriber(): Subscriber<Any> {
        return object : Subscriber<Any>() {
            /**
             * Navigation happens only on completion; onNext ignores the emitted send result.
             */
            override fun onCompleted() {
                dismissLoadingDialog()
                flagSendCode = true
                goNextPage()
            }

            override fun onError(throwable: Throwable) {
                dismissLoadingDialog()
                var msgId = R.string.nduc_get_code_fail
                if (throwable is NdUcSdkException) {
                    val code = throwable.errorCode
                    if (ErrorCodeUtil.needIdentifyCode(code)) {
                        // A request for an identify code opens its page and shows no toast.
                        goToVerifyIdentifyCode()
                        return
                    }
                    msgId = ErrorCodeUtil.getMessageId(code, msgId)
                } else if (throwable is IllegalArgumentException) {
                    msgId = R.string.nduc_toast_account_unregister
                }
                toast(msgId)
            }

            override fun onNext(o: Any) {}
        }
    }

    /**
     * 跳转到验证页面
     */
    private fun goNextPage() {
        // The entered account goes into the bundle for the code-entry page, which is shown with
        // the activity toolbar hidden.
        mldController.switchFragment(EmailCodeLoginIVCVM::class.java,
                ParamsHelper
                        .create()
                        .setAccount(account)
                        .setActivityToolbarGone(true)
                        .buildBundle())
    }

    override fun loginObservable(): Observable<out Any> {
        // The implicit-registration setting is read when the chain is built; when it is on, it
        // stands in for "account exists", so unknown addresses still get a code.
        return Observable.just(ConfigPropertyHelper.openRegisterImplicit())
                .flatMap(Func1<Boolean, Observable<Boolean>> { isRegisterImplicit ->
                    if (isRegisterImplicit) {
                        Observable.just(true)
                    } else {
                        RemoteDataHelper.accountExistObservable(account)
                    }
                })
                .flatMap(Func1<Boolean, Observable<Boolean>> { isExisted ->
                    // 账号未注册时以 IllegalArgumentException 结束
                    if (isExisted) {
                        // Existing accounts continue to the send step, which passes 5, the typed
                        // account and the current identifyCode.
                        Observable.just(true)
                    } else {
                        Observable.error(IllegalArgumentException())
                    }
                })
                .flatMap(Func1<Boolean?, Observable<Any>> { b -> RemoteDataHelper.sendEmailCodeObservable(5, account, identifyCode) })
    }

    override fun getAccount(): String {
        // Reads the input module's current text on each call, so the lambdas above use the address
        // present at the time they run.
        return accountInputModule.account
    }

}
