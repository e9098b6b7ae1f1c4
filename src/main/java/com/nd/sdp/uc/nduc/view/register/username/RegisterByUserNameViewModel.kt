/*
 * Runs the username registration screen. The text watcher checks each edit with ValidatorUtil and
 * feeds the three rule flags and the complete button, all of which the layout binds. onCreate
 * prefills the account from paramsHelper, picks the other registration mode for the bottom switch,
 * and sets up the agreement and hotline tip. onComplete first requires the agreement, then asks
 * the server on an IO thread whether the name exists. It moves on to the guardian mobile binding
 * page when the name is free, or shows a dialog offering login when it is taken.
 */
package com.nd.sdp.uc.nduc.view.register.username

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.nd.sdp.nduc.base.util.ClickUtils
import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.bean.RegisterMode
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.exception.AccountExistException
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.model.agreement.AMLogin
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.sdp.uc.nduc.util.SpanUtil
import com.nd.sdp.uc.nduc.util.UserNameCheckResult
import com.nd.sdp.uc.nduc.util.ValidatorUtil
import com.nd.sdp.uc.nduc.view.RegisterController
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.bindpersonaccount.parent.BindPersonAccountWithParentByMobileSVCVM
import com.nd.sdp.uc.nduc.view.login.NdUcLoginActivity
import com.nd.sdp.uc.nduc.view.register.email.RegisterByEmailSVCVM
import com.nd.sdp.uc.nduc.view.register.mobile.RegisterByMobileSVCVM
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import utils.StringUtils

/**
 *@description 用户名注册
 */
class RegisterByUserNameViewModel : BaseViewModel() {

    /**
     * Holds the typed username. onCreate fills it from paramsHelper.account, and onComplete and
     * showUsernameRegisterDialog read it back as the account.
     */
    private val mInputTextObservable = ObservableField<String>()
    /**
     * Stays 0 until onCreate sets it, so tip reads as an empty string if the view binds before
     * onCreate.
     */
    private var tipResId: Int = 0

    override fun getLayoutId() = R.layout.nduc_fragment_register_by_username

    val tip: CharSequence
        get() = if (tipResId > 0) ResourceUtil.getString(tipResId) else ""

    val inputTextObservable: ObservableField<String>
        get() = mInputTextObservable

    //切换bottom 的文字
    var switchTextBottom: CharSequence? = null
        private set

    //判断输入长度 是否正确
    var lengthCorrectOb = ObservableBoolean(false)
    //判断输入组合是否正确
    var composeCorrectOb = ObservableBoolean(false)
    //判断第一个字符是否正确
    var firstCharCorrectOb = ObservableBoolean(false)
    //输入区域tip 是否展示
    var usernameInputTip = ObservableInt(View.GONE)
        private set
    //完成按钮是否可用
    var completeEnableOb = ObservableBoolean(false)
        private set
    //协议类
    var amLogin = AMLogin(mldController, false)
        private set
    //客服热线提示
    val customsTipModeVisibility = ObservableInt(View.GONE)

    var customsTipModeTextId = ""
        private set

    /**
     * On empty input only the tip and the button are reset, and the three flags keep their last
     * values. Otherwise checkResult is a bit mask, and a rule passes when its bit is clear. For
     * example, a result carrying only the length bit gives lengthCorrect false and the other two
     * true, so the button stays disabled.
     */
    val textWatcherAdapter: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            val isEmpty = TextUtils.isEmpty(s)
            if (isEmpty) {
                usernameInputTip.set(View.GONE)
                completeEnableOb.set(false)
                return
            }
            usernameInputTip.set(View.VISIBLE)
            val checkResult = ValidatorUtil.checkUserName(s.toString())
            val lengthCorrect = checkResult and UserNameCheckResult.LENGTH_ERROR.code == 0
            val composeCorrect = checkResult and UserNameCheckResult.CHAT_RANGER_ERROR.code == 0
            val firstCharCorrect = checkResult and UserNameCheckResult.FIRST_CHAR_ERROR.code == 0
            lengthCorrectOb.set(lengthCorrect)
            composeCorrectOb.set(composeCorrect)
            firstCharCorrectOb.set(firstCharCorrect)
            //完成按钮是否可用
            completeEnableOb.set(lengthCorrect && composeCorrect && firstCharCorrect)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //用户名注册
        tipResId = R.string.nduc_username_register_tip

        mInputTextObservable.set(paramsHelper.account)
        // Only checks that the prefilled account is non-empty and does not run the three rules. A
        // prefilled name therefore enables the button until the watcher revalidates it.
        completeEnableOb.set(!TextUtils.isEmpty(paramsHelper.account))

        //手机号注册
        if (ConfigPropertyHelper.getRegisterModes()!!.contains(RegisterMode.MOBILE)) {
            switchTextBottom = SpanUtil.spanTextWithColor(R.string.nduc_mobile_register, R.color.common_text_color_primary) as CharSequence
        }
        //邮箱注册
        else if (ConfigPropertyHelper.getRegisterModes()!!.contains(RegisterMode.EMAIL)) {
            switchTextBottom = SpanUtil.spanTextWithColor(R.string.nduc_email_register, R.color.common_text_color_primary) as CharSequence
        }
        //协议是否显示
        showAgreement(paramsHelper.isAgreementChecked)
        RegisterController.initAction(mldController, bindingToolbar)

        initCustomsTipView()
    }

    /**
     * 切换bottom 的 icon 图标
     */
    fun switchIconBottom(): Int {
        // MOBILE is checked first here. With neither mode configured, the mobile icon is returned.
        if (ConfigPropertyHelper.getRegisterModes()!!.contains(RegisterMode.MOBILE)) {
            return (R.drawable.nduc_icon_login_mobile)
        } else if (ConfigPropertyHelper.getRegisterModes()!!.contains(RegisterMode.EMAIL)) {
            return (R.drawable.nduc_icon_login_email)
        }
        return (R.drawable.nduc_icon_login_mobile)
    }

    /**
     * customsTipModeTextId is only assigned when the tip is shown, so it keeps its earlier value
     * (initially "") otherwise. The hotline is formatted into the nduc_customs_tip_text template.
     */
    fun initCustomsTipView() {
        val consumerHotline = ConfigPropertyHelper.getConsumerHotline()
        //有客服热线且开启了提示功能时才展示
        val isShow = !TextUtils.isEmpty(consumerHotline) && ConfigPropertyHelper.openShowCustomTipsFunction()

        customsTipModeVisibility.set(if (isShow) View.VISIBLE else View.GONE)

        if (isShow) {
            val textID = resources.getString(R.string.nduc_customs_tip_text)
            customsTipModeTextId = String.format(textID, consumerHotline)
        }
    }

    /**
     * 切换bottom 的监听
     */
    fun onSwitchBottom() {
        //切换到手机号注册
        if (ConfigPropertyHelper.getRegisterModes()!!.contains(RegisterMode.MOBILE)) {
            // Passes the current agreement state, login mode and registration channel on to the
            // new fragment. If neither mode is configured, nothing happens.
            mldController.switchFragment(RegisterByMobileSVCVM::class.java, ParamsHelper.create()
                    .setAgreementChecked(amLogin.isAgreementEnable)
                    .setLoginMode(paramsHelper.loginMode)
                    .setRegisterChannel(paramsHelper.registerChannel).buildBundle(), 2)
        }//切换到邮箱注册
        else if (ConfigPropertyHelper.getRegisterModes()!!.contains(RegisterMode.EMAIL)) {
            mldController.switchFragment(RegisterByEmailSVCVM::class.java, ParamsHelper.create()
                    .setAgreementChecked(amLogin.isAgreementEnable)
                    .setLoginMode(paramsHelper.loginMode)
                    .setRegisterChannel(paramsHelper.registerChannel).buildBundle(), 2)
        }
    }

    /**
     * Overrides the watcher's result until the next edit, which sets the button state again.
     */
    fun setCompleteEnabled(enabled: Boolean) {
        completeEnableOb.set(enabled)
    }

    /**
     * 完成
     */
    fun onComplete() {
        // Returns early when ClickUtils refuses the click, so repeated taps do not start several
        // requests.
        if (!ClickUtils.isAllowClick()) {
            return
        }

        // Without the agreement, no request is made. Accepting marks the agreement checked and
        // calls onComplete again, which now passes this check. Declining only logs the choice.
        if (!amLogin.isAgreementEnable) {
            amLogin.showAgreementDialog({
                amLogin.setAgreementChecked(true)
                EventAnalyzer.clickRegisterAgreementAgree(true);
                EventAnalyzer.clickAgreementWithRegisterPage(true)
                //开始下一步的操作
                ClickUtils.reset()
                onComplete()
            }, {
                EventAnalyzer.clickRegisterAgreementAgree(false);
                EventAnalyzer.clickAgreementWithRegisterPage(false)
            })
            return
        }

        // Dismissed in both onCompleted and onError, so every outcome closes it.
        showLoadingDialog()

        // The flatMap turns true into an AccountExistException error and false into an empty
        // stream. The subscriber therefore never sees onNext: a free name goes straight to
        // onCompleted, and a taken name goes to onError.
        val account = mInputTextObservable.get()
        //检查账号是否存在
        RemoteDataHelper.accountExistObservable(account)
                //如果存在抛出异常
                .flatMap({ exist ->
                    if (exist) Observable.error<Any>(AccountExistException()) else Observable.empty<Any>()
                })
                //在IO线程网络请求
                .subscribeOn(Schedulers.io())
                //观察者在主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅事件
                .subscribe(object : Subscriber<Any>() {

                    // Reached only when the server reported that the name does not exist.
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        geNextPage()
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        // This is the fallback message. An SDK error that needs an identify code
                        // opens the verification screen with this view model as listener and shows
                        // no toast. Other SDK errors map their code to a message, falling back to
                        // this one. AccountExistException shows the login dialog, and any other
                        // error toasts this default.
                        var msgId = R.string.nduc_get_code_fail
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java, null, getThis() as OnResultListener)
                                return
                            }
                            msgId = ErrorCodeUtil.getMessageId(errorCode, msgId)
                        } else if (e is AccountExistException) {
                            //如果已经存在 则需要给于一定的提示
                            showUsernameRegisterDialog()
                            return
                        }
                        toast(msgId)
                    }

                    // The next page gets the account, registerByGuardian true and the channel; the
                    // agreement state and login mode are not forwarded.
                    private fun geNextPage() {
                        //到下一个页面
                        mldController.switchFragment(BindPersonAccountWithParentByMobileSVCVM::class.java, ParamsHelper.create()
                                .setAccount(account)
                                .setRegisterByGuardian(true)
                                .setRegisterChannel(paramsHelper.registerChannel)
                                .buildBundle())
                    }

                    // Intentionally empty, because the stream built above emits no items.
                    override fun onNext(o: Any) {

                    }
                })
    }

    /**
     * Shows nothing when no login modes are configured. The dialog offers to log in with the taken
     * name: MIX is chosen if it is among the first two modes (or is the only one), and the typed
     * name is kept. Otherwise the first mode is used and the account is blanked. For example,
     * [MOBILE, MIX, EMAIL] gives MIX with the name, while [MOBILE, EMAIL] gives MOBILE with "".
     */
    private fun showUsernameRegisterDialog() {
        val loginModes = ConfigPropertyHelper.getLoginModes()
        if (loginModes.isEmpty()) {
            return
        }
        var loginMode = LoginMode.UNSPECIFIC
        //在前两种登录方式中查找混合登录
        if (loginModes.size > 1) {
            // subList(0, 2) is within range because this branch requires at least two modes.
            for (it in loginModes.subList(0, 2)) {
                if (it == LoginMode.MIX) {
                    loginMode = it
                    break
                }
            }
        } else if (loginModes.size == 1 && loginModes[0] == LoginMode.MIX) {
            loginMode = loginModes[0]
        }
        var account = inputTextObservable.get()
        if (loginMode == LoginMode.UNSPECIFIC) {
            loginMode = loginModes[0]
            account = ""
        }
        val finalLoginMode = loginMode
        val builder = DialogMldHandler.Builder.create().withTitle(R.string.nduc_tip)
        var msg = resources.getString(R.string.nduc_registed_username_message)
        // When the account was blanked above, the message is formatted with an empty name.
        msg = String.format(msg, account)
        showDialog(builder.withMsg(msg).setCancelable(false)
                .withPositiveButton(R.string.nduc_login) { _, _ ->
                    if (!StringUtils.isEmpty(ConfigPropertyHelper.getLoginUri())) {
                        //关闭注册
                        mldController.finish()
                        // With a login URI configured, the dialog closes the registration flow
                        // through both mldController and this page, without starting
                        // NdUcLoginActivity.
                        finish()
                        return@withPositiveButton
                    }

                        val bundle = ParamsHelper.create()
                            .setLoginMode(finalLoginMode)
                            .setAccount(account)
                            .buildBundle()
                    // Starts the built-in login screen with the chosen mode and account, then
                    // closes this page.
                    startActivity(NdUcLoginActivity::class.java, bundle)

                    //关闭现在的页面 进入登录页面
                    finish()
                }.withNegativeButton(R.string.nduc_reinput) { dialog, which ->

                }.build())
    }

    /**
     * The show argument only decides whether the agreement starts checked; visibility is always
     * set to VISIBLE before initAgreement runs.
     */
    private fun showAgreement(show: Boolean) {
        amLogin.visibility.set(View.VISIBLE)
        val agreement = amLogin.vpAgreement
        agreement.checked.set(show)
        amLogin.initAgreement()
    }

    /**
     * Always true for this view model.
     */
    fun isRegisterPage(): Boolean {
        return true
    }

}
