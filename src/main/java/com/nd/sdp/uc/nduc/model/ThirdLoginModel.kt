/*
 * Runs third-party login. Tapping an icon opens NdUcThirdLoginActivity for that platform, and the
 * bundle it returns is passed to thirdLogin, which calls the remote login on the IO scheduler
 * while a loading dialog is shown. When implicit registration is on and the real-name auth type is
 * nonzero, an unbound third-party user is sent to ThirdLoginOnSubscribe. Any other error is shown
 * as a toast. When the stream completes, LoginCheckModel runs the post-login check, and if it
 * passes this model sets RESULT_OK.
 */
package com.nd.sdp.uc.nduc.model

import android.app.Activity
import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.bean.ThirdInfo
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.KRemoterDataHelper
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.model.base.BaseModel
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.UcComponentUtils
import com.nd.sdp.uc.nduc.view.login.NdUcThirdLoginActivity
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.smartcan.frame.util.AppContextUtils
import com.nd.uc.account.NdUcSdkException
import com.nd.uc.thirdLogin.ThirdLoginManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers
import utils.StringUtils

class ThirdLoginModel(mldController: MldController) : BaseModel(mldController) {

    /**
     * Created on the first startCheck call, using the same mldController as this model.
     */
    private val loginCheckModel: LoginCheckModel by lazy {
        LoginCheckModel(mldController)
    }

    fun onIconClick(tag: String) {
        startThirdLoginByPlatform(tag)
    }


    /**
     * Failures are only logged as warnings, so the error handler can still go on to show its
     * toast.
     */
    private fun clearThirdLoginInfo() {
        try {
            ThirdLoginManager.getInstance().logoutSync(AppContextUtils.getContext())
        } catch (e: Exception) {
            Logger.w(TAG, "ThirdLoginManager.getInstance().logoutSync:${e.message}")
        }
    }

    companion object {
        private val TAG = ThirdLoginModel::class.java.simpleName
    }

    private fun thirdLogin(bundle: Bundle) {
        val openId = bundle.getString("open_id")
        var appKey = bundle.getString("app_key")
        // A missing or empty app_key falls back to the component's app id.
        if (StringUtils.isEmpty(appKey)) {
            appKey = UcComponentUtils.getAppId()
        }
        val sourcePlat = bundle.getString("source_plat")
        val thirdAccessToken = bundle.getString("third_access_token")
        val host = bundle.getString("host")
        showLoadingDialog()
        // This is true only when implicit registration is on and the real-name auth type is 0. For
        // example, implicit registration on with type 1 gives false, which lets an unbound-user
        // error reach the binding branch below.
        val registerImplicit = ConfigPropertyHelper.openRegisterImplicit()
                && ConfigPropertyHelper.realNameAuthThirdType() == 0
        KRemoterDataHelper.thirdLogin(openId, appKey, sourcePlat, thirdAccessToken, registerImplicit, host)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext {
                    // The fallback applies only to an NdUcSdkException with an unbind error code
                    // under the opposite configuration (implicit registration on, type nonzero).
                    // Every other error is rethrown unchanged to the subscriber's error action.
                    return@onErrorResumeNext if (it is NdUcSdkException && ErrorCodeUtil.isThirdPartUserUnbind(it.errorCode) &&
                            ConfigPropertyHelper.openRegisterImplicit() && ConfigPropertyHelper.realNameAuthThirdType() != 0) {
                        //实名绑定用户
                        val info = ThirdInfo(openId, appKey, sourcePlat, thirdAccessToken, host)
                        // The binding flow receives this model and the collected ThirdInfo, and is
                        // subscribed on the main thread rather than on IO.
                        Observable.create(ThirdLoginOnSubscribe(this@ThirdLoginModel, info))
                                .subscribeOn(AndroidSchedulers.mainThread())
                    } else {
                        Observable.error(it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ThirdLoginSuccessAction, Action1<Throwable> {
                    dismissLoadingDialog()
                    // The default message is login failure. An SDK error maps its code to a
                    // message and keeps that default if the code is unknown. An
                    // IllegalStateException first logs out the third-party session and then
                    // reports a bind failure.
                    var messageId = R.string.nduc_login_fail
                    if (it is NdUcSdkException) {
                        messageId = ErrorCodeUtil.getMessageId(it.errorCode, messageId)
                    } else if (it is IllegalStateException) {
                        clearThirdLoginInfo()
                        messageId = R.string.nduc_bind_fail
                    }
                    toast(messageId)
                }, Action0 {
                    // Throws if the returned bundle had no source_plat.
                    startCheck(sourcePlat!!)
                })
    }

    private fun startCheck(platform: String) {
        // Describes the login as a personal account with login name code 6 and THIRD mode. Both
        // check outcomes dismiss the loading dialog and record the login event, but only success
        // toasts and sets RESULT_OK with no data.
        val bundle = ParamsHelper.create()
                .setPlatform(platform)
                .setAccountType("person")
                .setLoginNameCode(6)
                .setLoginMode(LoginMode.THIRD)
                .buildBundle()
        loginCheckModel.startCheckProcess(bundle, object : LoginCheckModel.OnLoginCheckListener {
            override fun onFail() {
                EventAnalyzer.loginEvent(6, false)
                EventAnalyzer.loadThirdLoginFail(platform, "登录后检测失败")
                dismissLoadingDialog()
            }

            override fun onSuccess() {
                dismissLoadingDialog()
                    EventAnalyzer.loginEvent(6, true)
                    EventAnalyzer.loadThirdLoginSuccess(platform)
                    toast(R.string.nduc_login_success)
                    setResult(Activity.RESULT_OK, null)
                }
        })
    }

    /**
     * 调用NdUcThirdLoginActivity进行登录
     */
    private fun startThirdLoginByPlatform(platform: String) {
        EventAnalyzer.clickThirdLogin(platform)
        val bundle = Bundle()
        bundle.putString("platform", platform)
        // Uses request code 100. Only an OK result with a non-null bundle starts the login;
        // cancelling does nothing.
        startActivityForResult(100, NdUcThirdLoginActivity::class.java, bundle, object : OnResultListener {
            override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    thirdLogin(data)
                }
            }
        })
    }
}
