/*
 * Runs a login screen with one field that accepts a mobile number, an email, or an organisation
 * account written as name@org. The account input module sorts that text into a login name code,
 * and every override here reads that code. onCreate must run first because it builds the module.
 * When the user taps complete, the view model checks the agreement and the parameters and shows a
 * loading dialog. It then either asks the server whether the mobile or email is registered, or
 * goes straight to login, which delivers its results to the shared completeSubscriber on the main
 * thread.
 */
package com.nd.sdp.uc.nduc.view.login.mix

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.bean.RegisterMode
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.model.AccountInputModule
import com.nd.sdp.uc.nduc.model.accountinput.AIMMix
import com.nd.sdp.uc.nduc.util.ClickUtils
import com.nd.sdp.uc.nduc.view.RegisterController
import com.nd.sdp.uc.nduc.view.login.LoginController
import com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.uc.account.OtherParamsBuilder
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Login observables, dialogs, password input and completeSubscriber come from the base class. This
 * subclass supplies the mixed account input and the parameters that depend on the login name code.
 */
class MixLoginViewModel : LoginFragmentViewModel() {
    private val TAG = MixLoginViewModel::class.java.simpleName
    /**
     * Assigned only in onCreate, so any override called before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountInputModule: AIMMix

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the module is built, because the prefilled account both seeds the input and
        // decides below which field gets focus.
        val autoFillAccount = paramsHelper.account
        initCommonViews()
        accountInputModule = AIMMix.Builder.create(mldController)
                .withAccount(autoFillAccount)
                .withInputHintId(R.string.nduc_login_mix_account_input_hint)
                .setOnAccountTextChangeListener(object : TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable) {
                        // The complete button needs both fields non-empty. This watcher covers
                        // account edits and onPasswordInputTextChanged covers password edits, so
                        // typing an account while the password is empty keeps the button disabled.
                        setCompleteButtonEnable(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(getPasswordInput()))
                    }
                })
                .build()
        setPasswordInputVisibility(View.VISIBLE)
        // With no prefilled account the cursor starts in the account field; otherwise only the
        // password is left to type.
        if (TextUtils.isEmpty(autoFillAccount)) {
            accountInputModule.requestAccountItemFocus()
        } else {
            requestPasswordItemFocus()
        }
    }

    /**
     * check account is registered
     */
    private fun checkRegister() {
        val inputStr = accountInputModule.account
        // An empty account returns without starting any request.
        if (TextUtils.isEmpty(inputStr)) {
            return
        }
        // The registration pre-check runs only when the register entrance is open and mobile or
        // email registration is enabled; otherwise login starts directly.
        if (ConfigPropertyHelper.openRegisterEntrance() && (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.MOBILE) || ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.EMAIL))) {
            val validMobile = accountInputModule.validMobile
            val validEmail = accountInputModule.validEmail
            // The enabled mode must match what the input parsed as. For example, an email input
            // with only MOBILE registration enabled skips the lookup and takes the direct-login
            // branch.
            if (!TextUtils.isEmpty(validMobile) && ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.MOBILE) || !TextUtils.isEmpty(validEmail) && ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.EMAIL)) {
                // A mobile number is queried with the fixed "+86" prefix; otherwise the raw
                // account text is sent.
                val queryAddress = if (!TextUtils.isEmpty(validMobile)) "+86" + validMobile else inputStr

/* 
 remote validate this account is registered or not
*/
                RemoteDataHelper.accountExistObservable(queryAddress)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Boolean?> {
                            override fun onCompleted() {}
                            // A failed existence lookup does not block the user, and login is
                            // attempted anyway.
                            override fun onError(e: Throwable) {
                                LoginController.onErrorResumeNext(loginObservable(), loginName)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(completeSubscriber)
                            }

                            override fun onNext(aBoolean: Boolean?) {
                                // true means registered, so login proceeds. false shows the
                                // register-or-reinput dialog and no login starts.
                                if (aBoolean == true) {
                                    dismissLoadingDialog()
                                    LoginController.onErrorResumeNext(loginObservable(), loginName)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(completeSubscriber)
                                } else if (aBoolean != null) {
                                    showAccountUnregisterDialog()
                                    dismissLoadingDialog()
                                } else {
                                    throw NullPointerException()
                                }
                            }
                        })
            } else {
                // login name code 11 logs in with the UC token flow
                if (accountInputModule.getMixLoginNameCode() == 11) {
                    LoginController.onErrorResumeNext(loginUCTokenNoObservable(), loginName)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(completeSubscriber)
                } else {
                    LoginController.onErrorResumeNext(loginObservable(), loginName)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(completeSubscriber)
                }
            }
        } else {
            LoginController.onErrorResumeNext(loginObservable(), loginName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(completeSubscriber)
        }
    }

    override fun checkParams(): Boolean {
        // Rejects input the module could not classify (the UNSPECIFIC code), which makes
        // onComplete show a toast instead of logging in.
        return super.checkParams() && accountInputModule.getMixLoginNameCode() != LoginMode.UNSPECIFIC.loginNameCode
    }

    override fun getCurrentLoginMode(): LoginMode {
        return LoginMode.MIX
    }

    override fun getLoginName(): String {
        return accountInputModule.loginCredential
    }

    override fun getLoginCheckBundle(): Bundle {
        // For org accounts, "staff@acme" gives account "staff" (through getAccount), org code
        // "acme" and account type "org". Every other code keeps account type "person".
        val loginNameType = accountInputModule.getMixLoginNameCode()
        var accountType = "person"
        val paramsHelper = ParamsHelper.create()
                .setAccount(account)
                .setPsw(passwordInput)
                .setLoginNameCode(loginNameType)
                .setMobileRegionCode("+86")
                .setLoginMode(LoginMode.MIX)
        if (loginNameType == LoginMode.ORG_USER_CODE.loginNameCode) {
            val inputStr = accountInputModule.account
            val `as` = inputStr.split("@")
            paramsHelper.setOrgCode(`as`[1])
            accountType = "org"
        } else if (loginNameType == LoginMode.MOBILE.loginNameCode) {
            paramsHelper.setMobileRegionCode("+86")
        }
        return paramsHelper.setAccountType(accountType).buildBundle()
    }

    override fun getOtherParams(): Map<String, Any> {
        val otherParamsBuilder = OtherParamsBuilder.create()
                .withLoginNameType(LoginMode.getLoginNameTypeByCode(accountInputModule.getMixLoginNameCode()))
        if (accountInputModule.getMixLoginNameCode() == LoginMode.ORG_USER_CODE.loginNameCode) {
            val inputStr = accountInputModule.account
            val `as` = inputStr.split("@")
            otherParamsBuilder.withOrgCode(`as`[1])
        } else if (accountInputModule.getMixLoginNameCode() == LoginMode.MOBILE.loginNameCode) {
            otherParamsBuilder.withCountryCode("+86")
        }
        return otherParamsBuilder.build()
    }

    override fun getAccount(): String {
        // split("@") splits on every '@', and element 0 is the text before the first one. Other
        // codes return the raw input unchanged.
        if (accountInputModule.getMixLoginNameCode() == LoginMode.ORG_USER_CODE.loginNameCode) {
            val inputStr = accountInputModule.account
            val `as` = inputStr.split("@")
            return `as`[0]
        }
        return accountInputModule.account
    }

    override fun getAccountInputModule(): AccountInputModule? {
        return accountInputModule
    }

    override fun onPasswordInputTextChanged(s: Editable) {
        // Uses getAccount, so for org input only the part before the '@' has to be non-empty.
        setCompleteButtonEnable(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(account))
    }

    override fun onRegister() {
        // ClickUtils throttles repeated taps, and a rejected tap is only logged.
        if (!ClickUtils.isAllowClick()) {
            Logger.w(TAG, "Not allow to click!!!")
            return
        }
        EventAnalyzer.clickRegister()
        val paramsHelper = ParamsHelper.create()
                .setLoginMode(LoginMode.MIX)
        // Starts mobile registration with no prefilled account. The cast requires getThis() to
        // implement OnResultListener.
        RegisterController.registerByMobile(mldController, paramsHelper, getThis() as OnResultListener)
    }

    override fun onComplete() {
        if (!ClickUtils.isAllowClick()) {
            return
        }
        EventAnalyzer.clickLogin(currentLoginMode.loginNameCode)
        hideKeyboard()
        // Without agreement, login waits for the dialog. Accepting ticks the checkbox, resets the
        // click throttle so the re-entrant onComplete call is not dropped, and retries. Declining
        // only records the event.
        if (!agreeProtocol()) {
            agreementModule.showAgreementDialog({
                agreementModule.vpAgreement.checked.set(true)
                EventAnalyzer.clickAgreementWithLoginPage(true)
                ClickUtils.reset()
                onComplete()
            }) { EventAnalyzer.clickAgreementWithLoginPage(false) }
            return
        }
        if (checkParams()) {
            // Shown before any async work starts. The existence-check callbacks dismiss it on both
            // true and false results.
            showLoadingDialog()
            checkRegister()
        } else {
            toast(R.string.nduc_input_correct_account)
        }
    }

    /**
     * account is unregistered
     */
    private fun showAccountUnregisterDialog() {
        // If both a valid mobile and a valid email exist, the email becomes the name shown in the
        // message, while the mobile branch below still picks the dialog.
        var loginName: String? = null
        val validMobile = accountInputModule.validMobile
        if (!TextUtils.isEmpty(validMobile)) {
            loginName = validMobile
        }
        val validEmail = accountInputModule.validEmail
        if (!TextUtils.isEmpty(validEmail)) {
            loginName = validEmail
        }
        val message = String.format(resources.getString(R.string.nduc_unregister_mobile_message), loginName)
        val dialogAction = DialogMldHandler.Builder.create()
        // Mobile takes precedence. The dialog appears only if the matching register mode is
        // enabled; otherwise nothing is shown.
        if (!TextUtils.isEmpty(validMobile)) {
            if (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.MOBILE)) {
                dialogAction.withMsg(message)
                        .withPositiveButton(R.string.nduc_register) { dialog, which ->
                            val paramsHelper = ParamsHelper.create()
                                    .setAccount(loginName)
                                    .setMobileRegionCode("+86")
                            // Registration starts with the unregistered mobile and the same fixed
                            // region code, so the user does not retype them.
                            RegisterController.registerByMobile(mldController, paramsHelper, getThis() as OnResultListener)
                        }
                        .withNegativeButton(R.string.nduc_reinput) { dialog, which ->
                            accountInputModule.requestAccountItemFocus()
                        }
                showDialog(dialogAction.build())
            }
        } else if (!TextUtils.isEmpty(validEmail)) {
            if (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.EMAIL)) {
                dialogAction.withMsg(message)
                        .withPositiveButton(R.string.nduc_register) { dialog, which ->
                            val paramsHelper = ParamsHelper.create()
                                    .setAccount(loginName)
                            // Email registration starts with the unregistered address and no
                            // region code.
                            RegisterController.registerByEmail(mldController, paramsHelper, getThis() as OnResultListener)
                        }
                        .withNegativeButton(R.string.nduc_reinput) { dialog, which ->
                            accountInputModule.requestAccountItemFocus()
                        }
                showDialog(dialogAction.build())
            }
        }
    }
}
