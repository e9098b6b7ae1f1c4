/*
 * Runs the mobile-number step of registration. It reads a region code and number, asks the server
 * whether that account already exists and, if not, requests an SMS code and switches to the
 * code-entry page. The registration modes in the configuration decide what the bottom switch
 * offers: email is checked first, then username. Errors lead to one of three places: an
 * identify-code activity, a dialog that offers login for a number already registered, or a toast.
 * Mobile, region code and agreement state live in the inherited view model and are read at the
 * moment each step runs.
 */
package com.nd.sdp.uc.nduc.view.register.mobile

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import com.nd.sdp.nduc.base.util.ClickUtils
import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.bean.RegisterMode
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.exception.AccountExistException
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.SpanUtil
import com.nd.sdp.uc.nduc.view.RegisterController
import com.nd.sdp.uc.nduc.view.login.NdUcLoginActivity
import com.nd.sdp.uc.nduc.view.register.email.RegisterByEmailSVCVM
import com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import utils.StringUtils

/**
 * @description 注册页面
 */
class RegisterByMobileSVCVM : SendVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSubtitleText(R.string.nduc_mobile_register)
        if (ConfigPropertyHelper.openBindGuardian()) {
            setTipText(R.string.nduc_guardian_register_tip)
        }
        // The input model starts from the account and region code passed in the params, and its
        // listener keeps the complete button's enabled state in step with the input.
        initMobileOrEmailInputModelWithMobile(paramsHelper.account, paramsHelper.mobileRegionCode,
                OnEnableChangedListener { setCompleteEnabled(it) }, 0)
        setCompleteText(R.string.nduc_get_code)
        // With no prefilled account the button starts disabled and stays so until the input
        // listener enables it.
        setCompleteEnabled(!TextUtils.isEmpty(paramsHelper.account))
        // EMAIL wins over USERNAME. If neither is configured, no bottom switch text is set.
        when {
            ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.EMAIL) ->
                setSwitchTextBottom(SpanUtil.spanTextWithColor(R.string.nduc_email_register, R.color.common_text_color_primary))
            ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.USERNAME) ->
                setSwitchTextBottom(SpanUtil.spanTextWithColor(R.string.nduc_username_register, R.color.common_text_color_primary))
        }
        showAgreement(paramsHelper.isAgreementChecked)
        RegisterController.initAction(mldController, bindingToolbar)
        initCustomsTipView()
    }

    /**
     * Uses the same EMAIL-then-USERNAME order as onCreate and switchIconBottom, so the label, icon
     * and target page agree. Only the agreement state, login mode and register channel are passed
     * on, not the typed number.
     */
    override fun onSwitchBottom() {
        when {
            ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.EMAIL) -> mldController.switchFragment(RegisterByEmailSVCVM::class.java,
                    ParamsHelper.create()
                            .setAgreementChecked(amLogin.isAgreementEnable)
                            .setLoginMode(paramsHelper.loginMode)
                            .setRegisterChannel(paramsHelper.registerChannel)
                            .buildBundle(), 2)
            ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.USERNAME) -> mldController.switchFragment(RegisterByUserNameViewModel::class.java,
                    ParamsHelper.create()
                            .setAgreementChecked(amLogin.isAgreementEnable)
                            .setLoginMode(paramsHelper.loginMode)
                            .setRegisterChannel(paramsHelper.registerChannel)
                            .buildBundle(), 2)
        }

    }

    /**
     * With neither alternative mode configured, the icon falls back to the base class value.
     */
    override fun switchIconBottom(): Int {
        return when {
            ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.EMAIL) -> R.drawable.nduc_icon_login_email
            ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.USERNAME) -> R.drawable.nduc_icon_login_minor
            else -> super.switchIconBottom()
        }
    }

    /**
     * Until the agreement is accepted, the request is replaced by the agreement dialog. Declining
     * it does nothing.
     */
    override fun onComplete() {
        if (!ClickUtils.isAllowClick()) return
        if (!amLogin.isAgreementEnable) {
            amLogin.showAgreementDialog({
                amLogin.isAgreementChecked = true
                EventAnalyzer.clickRegisterAgreementAgree(true)
                EventAnalyzer.clickAgreementWithRegisterPage(true)
                // Clears the click guard before onComplete runs again, because onComplete's first
                // step is the isAllowClick check.
                ClickUtils.reset()
                onComplete()
            }, {})
            return
        }
        showLoadingDialog()
        // The number and region code are copied when the click happens, so the SMS request and the
        // next page use the same values as the existence check.
        val mobile = mobile
        val mobileRegionCode = mobileRegionCode
        // The existence check joins region code and number with no separator in between.
        RemoteDataHelper.accountExistObservable(this.mobileRegionCode + this.mobile)
                .flatMap {
                    // An existing account is turned into AccountExistException so that it reaches
                    // onError. There it shows the same dialog as the server's "mobile registered"
                    // error code.
                    if (it) Observable.error(AccountExistException())
                    else RemoteDataHelper.sendSmsCodeObservable(0, mobile,
                            identifyCode, mobileRegionCode)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {
                    // Runs only after the SMS request finishes without error. Only then does the
                    // user move to the code-entry page and the event get logged.
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        geNextPage()
                        EventAnalyzer.clickRegisterGetVerificationCode(mobileRegionCode)
                    }

                    // Emitted values are ignored. Success is signalled only by completion.
                    override fun onNext(result: Any?) {

                    }

                    // The loading dialog is dismissed before any branch, because every branch
                    // either leaves the page's flow or shows a message.
                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var message = R.string.nduc_get_code_fail
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                // When the server asks for an identify code, that activity is
                                // opened and its result comes back through the OnResultListener.
                                // No toast is shown in this case.
                                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java,
                                        null, getThis() as OnResultListener)
                                return
                            } else if (ErrorCodeUtil.isMobileRegisted(errorCode)) {
                                showMobileRegisterDialog()
                                return
                            } else {
                                // Other SDK error codes map to their own message, with the generic
                                // get-code failure as the default.
                                message = ErrorCodeUtil.getMessageId(errorCode, message)
                            }
                        } else if (e is AccountExistException) {
                            showMobileRegisterDialog()
                            return
                        }
                        // Exceptions that are neither SDK nor account-exist errors reach here with
                        // the generic failure message.
                        toast(message)
                    }

                    // The code-entry page receives the captured number and region code, plus the
                    // current login mode and register channel.
                    private fun geNextPage() {
                        mldController.switchFragment(RegisterByMobileIVCVM::class.java, ParamsHelper.create()
                                .setAccount(mobile)
                                .setMobileRegionCode(mobileRegionCode)
                                .setLoginMode(paramsHelper.loginMode)
                                .setRegisterChannel(paramsHelper.registerChannel)
                                .buildBundle())
                    }
                })
    }

    /**
     * Picks the login mode that the "already registered" dialog leads to. Only the first two
     * configured modes are checked for SMS, MOBILE or MIX. For example, with [X, SMS] the choice
     * is SMS, but with [X, Y, SMS] nothing matches and the mode falls back to X.
     */
    private fun showMobileRegisterDialog() {
        val loginModes = ConfigPropertyHelper.getLoginModes()
        // If no login modes are configured, no dialog appears and the user stays on this page.
        if (loginModes.isEmpty()) return
        var mode = LoginMode.UNSPECIFIC
        if (loginModes.size > 1) {
            for (loginMode in loginModes.subList(0, 2)) {
                if (loginMode == LoginMode.SMS || loginMode == LoginMode.MOBILE || loginMode == LoginMode.MIX) {
                    mode = loginMode
                    break
                }
            }
        } else if (loginModes.size == 1 && (loginModes[0] == LoginMode.SMS || loginModes[0] == LoginMode.MOBILE || loginModes[0] == LoginMode.MIX)) {
            mode = loginModes[0]
        }
        var mobile = mobile
        // With no mobile-capable mode, the first configured mode is used and the number is
        // blanked, so neither the message nor the login screen shows it.
        if (mode == LoginMode.UNSPECIFIC) {
            mode = loginModes[0]
            mobile = ""
        }
        val regionCode = mobileRegionCode
        showDialog(DialogMldHandler.Builder.create()
                .withTitle(R.string.nduc_tip)
                .withMsg(String.format(resources.getString(R.string.nduc_registed_mobile_message), mobile))
                .setCancelable(false)
                .withPositiveButton(R.string.nduc_login,
                        DialogInterface.OnClickListener { _, _ ->
                            if (!StringUtils.isEmpty(ConfigPropertyHelper.getLoginUri())) {
                                // When a login URI is configured, both the container and this page
                                // are closed instead of opening the login activity.
                                mldController.finish()
                                finish()
                                return@OnClickListener
                            }
                            val bundle = ParamsHelper.create()
                                    .setMobileRegionCode(regionCode)
                                    .setAccount(mobile)
                                    .setLoginMode(mode)
                                    .buildBundle()
                            // Opens login prefilled with the region code, the number (possibly
                            // blanked) and the chosen mode, then closes this page.
                            startActivity(NdUcLoginActivity::class.java, bundle)
                            finish()
                        })
                .withNegativeButton(R.string.nduc_reinput) { _, _ -> }
                .build())
    }

    /**
     * Tells the base view model that this page is a registration page.
     */
    override fun isRegisterPage(): Boolean = true


}
