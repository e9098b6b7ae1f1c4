/*
 * Prompts for a periodic password change during login when the account is flagged for one. The
 * step is skipped when the extras carry no password, or when neither the shouldChangePwd flag nor
 * the token's regular-change claim applies. Otherwise a dialog either leads through UnifyPswHelper
 * to the change view, skips the change when the config allows it, or aborts the login. After a
 * change emits, the extras are rewritten with needTips set and shouldChangePwd cleared, and
 * completion passes the param on.
 */
package com.nd.sdp.uc.nduc.interceptor.imp

import android.content.DialogInterface
import android.text.TextUtils
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.exception.AbortException
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.UnifyPswHelper
import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.view.modifypassword.ModifyPswOnTimeSPVM
import com.nd.uc.account.NdUc
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

internal class ModifyPswOnTimeInterceptor(mldController: MldController) : CheckInterceptor(mldController) {

    override fun process(interceptorParam: InterceptorParam, callback: InterceptorCallback) {

        val paramsHelper = ParamsHelper.createByBundle(interceptorParam.extras)
        val psw = paramsHelper.psw
        val shouldChangePwd = paramsHelper.shouldChangePwd
        // Without a password in the extras there is nothing to check, for example in a login that
        // carries no password.
        if (TextUtils.isEmpty(psw)) {
            callback.onContinue(interceptorParam)
            return
        }

        val personUser = NdUc.getIAuthenticationManager().personUser
        val orgUser = NdUc.getIAuthenticationManager().orgUser
        // The person user's token takes precedence over the org user's: when a person user exists,
        // a claim of 1 on the org token is never read, and with neither user the result is false.
        val getOnTime = if (null != personUser) personUser.macToken.pswChangeRegularlyClaim == 1
        else if (null != orgUser) orgUser.macToken.pswChangeRegularlyClaim == 1
        else false

        // A shouldChangePwd of 1 overrides the token claim only while a current user exists; for
        // example, a flag of 1 with no current user falls back to getOnTime.
        val onTime = if (null != NdUc.getIAuthenticationManager().currentUser && shouldChangePwd == 1) true
        else getOnTime

        if (!onTime) {
            callback.onContinue(interceptorParam)
            return
        }

        // The page event is logged only when the prompt is actually going to be shown.
        EventAnalyzer.loadOnTimePswPage()

        val unifyPswHelper = UnifyPswHelper(paramsHelper.accountType)

        Observable.create(Observable.OnSubscribe<Any> { subscriber ->
            //弹窗提示定期修改密码
            val allowSkipChangePswOnTime = ConfigPropertyHelper.allowSkipChangePswOnTime()
            // The dialog is shown inside the subscription, so it appears only once the chain below
            // subscribes; the config flag selects both the message and the behaviour of the
            // negative button.
            mldController.showDialog(DialogMldHandler.Builder.create()
                    .withTitle(R.string.nduc_tip)
                    .withMsg(if (allowSkipChangePswOnTime)
                        R.string.nduc_modify_psw_on_time_dialog_msg_allow_skip
                    else
                        R.string.nduc_modify_psw_on_time_dialog_msg)
                    .withNegativeButton(if (allowSkipChangePswOnTime)
                        R.string.nduc_modify_psw_on_time_dialog_negative_text_allow_skip
                    else
                        R.string.nduc_modify_psw_on_time_dialog_negative_text,
                            DialogInterface.OnClickListener { _, _ ->
                                if (allowSkipChangePswOnTime) {
                                    //跳过修改，继续流程
                                    subscriber.onCompleted()
                                } else {
                                    //放弃本次登录
                                    subscriber.onError(AbortException())
                                }
                            })
                    .withPositiveButton(R.string.nduc_modify_psw_on_time_dialog_positive_text,
                            DialogInterface.OnClickListener { _, _ ->
                                subscriber.onNext(null)
                                // One emitted item starts the password change through flatMap; the
                                // skip path only completes, so onContinue runs with the extras
                                // left unchanged.
                                subscriber.onCompleted()
                            })
                    .build())
        }).flatMap { unifyPswHelper.unifyPsw(mldController, ModifyPswOnTimeSPVM::class.java, paramsHelper) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //设置是否需要定期修改密码的标志位
                    val paramsHelper = ParamsHelper.createByBundle(interceptorParam.extras)
                    // A new helper is built over the current extras, and the changed bundle is
                    // then stored back on interceptorParam, which onContinue passes on.
                    paramsHelper.needTips = true
                    paramsHelper.shouldChangePwd = 0
                    interceptorParam.extras = paramsHelper.bundle
                }, {
                    //中断流程
                    callback.onInterrupt(it)
                }, {
                    //继续流程
                    callback.onContinue(interceptorParam)
                })
    }
}
