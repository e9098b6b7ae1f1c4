/*
 * Runs the first step of email registration: the user enters an email and asks for a code.
 * onCreate ties the complete button to the email input. It also offers a bottom switch to mobile
 * or username registration, depending on the configured register modes, and shows the agreement.
 * onComplete needs the agreement accepted first. It then checks whether the account exists and
 * sends the email code only if it does not. On success it moves to RegisterByEmailIVCVM with the
 * email and login mode. An existing account opens a dialog that offers login, with a login mode
 * chosen from the configured login modes.
 */
package com.nd.sdp.uc.nduc.view.register.email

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
import com.nd.sdp.uc.nduc.view.register.mobile.RegisterByMobileSVCVM
import com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 邮箱注册获取邮箱验证码界面
 */
class RegisterByEmailSVCVM : SendVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSubtitleText(R.string.nduc_email_register)

        initMobileOrEmailInputModelWithEmail(paramsHelper.account, object : OnEnableChangedListener {
            override fun onEnableChanged(enable: Boolean) {
                setCompleteEnabled(enable)
            }
        }, 0)

        setCompleteText(R.string.nduc_get_code)

        // The button state is set once from the carried account before the listener starts
        // reporting. A null or empty account leaves it disabled.
        setCompleteEnabled(!TextUtils.isEmpty(paramsHelper.account))

        // MOBILE is checked before USERNAME here, in onSwitchBottom and in switchIconBottom, so
        // the text, icon and target always match. If neither mode is set, no switch text is set
        // and the icon falls back to super.
        if (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.MOBILE)) {
            setSwitchTextBottom(SpanUtil.spanTextWithColor(R.string.nduc_mobile_register, R.color.common_text_color_primary))
        } else if (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.USERNAME)) {
            setSwitchTextBottom(SpanUtil.spanTextWithColor(R.string.nduc_username_register, R.color.common_text_color_primary))
        }

        // The agreement state comes in from the previous page through paramsHelper.
        showAgreement(paramsHelper.isAgreementChecked)

        RegisterController.initAction(getMldController(), getBindingToolbar())

        initCustomsTipView()
    }

    override fun onSwitchBottom() {
        if (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.MOBILE)) {
            // The new page gets the current agreement state and login mode but not the typed
            // email.
            getMldController().switchFragment(RegisterByMobileSVCVM::class.java, ParamsHelper.create()
                    .setAgreementChecked(amLogin.isAgreementEnable())
                    .setLoginMode(paramsHelper.loginMode)
                    .buildBundle(), 2)
        } else if (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.USERNAME)) {
            getMldController().switchFragment(RegisterByUserNameViewModel::class.java, ParamsHelper.create()
                    .setAgreementChecked(amLogin.isAgreementEnable())
                    .setLoginMode(paramsHelper.loginMode)
                    .buildBundle(), 2)
        }
    }

    override fun switchIconBottom(): Int {
        if (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.MOBILE)) {
            return R.drawable.nduc_icon_login_mobile
        } else if (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.USERNAME)) {
            return R.drawable.nduc_icon_login_minor
        }

        return super.switchIconBottom()
    }

    override fun onComplete() {
        // Repeated taps are dropped by the ClickUtils guard.
        if (!ClickUtils.isAllowClick()) {
            return
        }
        if (!amLogin.isAgreementEnable()) {
            // Agreeing ticks the box and resets the click guard, so the call to onComplete is not
            // blocked and now gets past the agreement check. The cancel action does nothing.
            amLogin.showAgreementDialog({
                amLogin.setAgreementChecked(true)
                EventAnalyzer.clickRegisterAgreementAgree(true)
                EventAnalyzer.clickAgreementWithRegisterPage(true)
                ClickUtils.reset()
                onComplete()
            }, { })
            return
        }

        showLoadingDialog()

        // The email is read once, so the existence check, the send and the next page all use the
        // same value.
        val email = getEmail()

        RemoteDataHelper
                .accountExistObservable(email)
                .flatMap { b ->
                    if (b) {
                        Observable.error<Any>(AccountExistException())
                    } else RemoteDataHelper.sendEmailCodeObservable(0, email, getIdentifyCode())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {
                    override fun onCompleted() {
                        this@RegisterByEmailSVCVM.dismissLoadingDialog()
                        geNextPage()
                    }

                    override fun onError(e: Throwable) {
                        this@RegisterByEmailSVCVM.dismissLoadingDialog()
                        var messageId = R.string.nduc_get_code_fail
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode

                            // The identify-code page is opened instead of a toast, and the result
                            // comes back to this page as its OnResultListener.
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                this@RegisterByEmailSVCVM.getMldController().startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java, null, this@RegisterByEmailSVCVM.getThis() as OnResultListener)
                                return
                            }

                            messageId = ErrorCodeUtil.getMessageId(errorCode, messageId)
                        } else if (e is AccountExistException) {
                            // An existing account gets the login dialog instead of a toast.
                            this@RegisterByEmailSVCVM.showEmailRegisterDialog()
                            return
                        }
                        this@RegisterByEmailSVCVM.toast(messageId)
                    }

                    private fun geNextPage() {
                        // The next page gets the email and login mode in a fresh ParamsHelper. The
                        // agreement state is not carried.
                        this@RegisterByEmailSVCVM.getMldController().switchFragment(RegisterByEmailIVCVM::class.java,
                                ParamsHelper.create()
                                        .setAccount(email)
                                        .setLoginMode(paramsHelper.loginMode)
                                        .buildBundle())
                    }

                    override fun onNext(o: Any?) {

                    }
                })

    }

    private fun showEmailRegisterDialog() {
        //账号已存在时弹出提示框，确定则跳转到登录界面，取消则重新输入邮箱。
        val loginModes = ConfigPropertyHelper.getLoginModes()
        // UNSPECIFIC marks that no email-capable login mode has been found yet.
        var loginMode = LoginMode.UNSPECIFIC
        //因为有可能是多种登陆方式，只取优先级最高的两种
        if (loginModes.size > 1) {
            val loginModesSubList = loginModes.subList(0, 2)
            for (mode in loginModesSubList) {
                if (mode == LoginMode.EMAIL || mode == LoginMode.EMAIL_CODE || mode == LoginMode.MIX) {
                    loginMode = mode
                    break
                }
            }
        } else if (loginModes.size == 1 && (loginModes[0] == LoginMode.EMAIL || loginModes[0] == LoginMode.EMAIL_CODE || loginModes[0] == LoginMode.MIX)) {
            loginMode = loginModes[0]
        }
        var email: String? = getEmail()
        // If no email-capable mode was found, the first configured mode is used and the email is
        // blanked. The message then shows no address and the login page gets an empty account.
        if (loginMode == LoginMode.UNSPECIFIC) {
            loginMode = loginModes[0]
            email = ""
        }
        // The mode is copied into a val so the click listener below can capture it.
        val finalLoginMode = loginMode

        showDialog(DialogMldHandler.Builder
                .create()
                .withTitle(R.string.nduc_tip)
                .withMsg(String.format(resources.getString(R.string.nduc_registed_email_message),
                        email))
                .setCancelable(false)
                .withPositiveButton(R.string.nduc_login, DialogInterface.OnClickListener { _, _ ->
                    val bundle = ParamsHelper.create()
                            .setLoginMode(finalLoginMode)
                            .setAccount(email)
                            .buildBundle()

                    // The login page opens with the chosen mode and account, and this page
                    // finishes. The negative button only closes the dialog, so the user can type
                    // another email.
                    startActivity(NdUcLoginActivity::class.java, bundle)
                    finish()
                } as DialogInterface.OnClickListener)
                .withNegativeButton(R.string.nduc_reinput, DialogInterface.OnClickListener { _, _ -> })
                .build())
    }

    override fun isRegisterPage(): Boolean = true

}
