/*
 * Detects a weak password during login and sends the user to change it, optionally letting the
 * change be deferred for a configured number of days. Given a password and a valid current user,
 * the password counts as weak when the strength check fails, when the token marks it weak, when it
 * appears inside the account, or when the weakPwd flag is set. A per-user map of skip times in
 * PreferencesConfig lets a recent skip bypass the prompt while skipping is enabled. Otherwise a
 * non-cancelable dialog leads to UnifyPswHelper's change view or, when skipping is allowed,
 * records a new skip time; completion continues the chain and errors interrupt it.
 */
package com.nd.sdp.uc.nduc.interceptor.imp

import android.content.DialogInterface
import android.text.TextUtils
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.helper.UnifyPswHelper
import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.util.PreferencesConfig
import com.nd.sdp.uc.nduc.view.modifypassword.ModifyWeakPasswordSPVM
import com.nd.uc.account.NdUc
import com.nd.uc.account.OtherParamsBuilder
import com.nd.uc.account.bean.PswCheckResult
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

internal class ModifyWeakPasswordInterceptor(mldController: MldController) : CheckInterceptor(mldController) {

    override fun process(interceptorParam: InterceptorParam, callback: InterceptorCallback) {

        val paramsHelper = ParamsHelper.createByBundle(interceptorParam.extras)
        val account = paramsHelper.account
        val psw = paramsHelper.psw
        val weakPwd = paramsHelper.weakPwd
        if (TextUtils.isEmpty(psw)) {
            callback.onContinue(interceptorParam)
            return
        }

        // A missing valid user interrupts the chain instead of continuing, because the weak flag,
        // the user id and the skip record all come from it.
        val currentUser = RemoteDataHelper.getValidCurrentUser()
                ?: return callback.onInterrupt(IllegalArgumentException("currentUser 为空"))

        //账号中包含密码时同样视为弱密码
        val equalsUserName = if (!TextUtils.isEmpty(account)) account!!.contains(psw!!) else false
        val psw_strength = ConfigPropertyHelper.getPasswordStrength()
        // A strength level of 2 selects checkPswStrong and any other value selects checkPsw, both
        // in compatibility mode; any result other than PASS marks the password weak whatever the
        // other flags say.
        val onPsw =
            if (psw_strength.equals(2)) {
                if (NdUc.getIOtherManager().checkPswStrong(psw, OtherParamsBuilder.create().withCompatibility(true).build()) != PswCheckResult.PASS.code)
                    true
                else
                    currentUser.macToken.isWeakPsw || equalsUserName || weakPwd
            } else {
                if (NdUc.getIOtherManager().checkPsw(psw, OtherParamsBuilder.create().withCompatibility(true).build()) != PswCheckResult.PASS.code)
                    true
                else
                    currentUser.macToken.isWeakPsw || equalsUserName || weakPwd
            }

        if (!onPsw) {
            callback.onContinue(interceptorParam)
            return
        }

        val allowSkipWeakPswCheck = ConfigPropertyHelper.allowSkipWeakPswCheck()
        val preferencesConfig = PreferencesConfig.getInstance(interceptorParam.context)

        var needToModifyWeakPsw = true

        //首先判断当前用户是否拥有跳过弱密码修改的次数
        val skipWeakPswMap = preferencesConfig.skipWeakPswMap
        // The map is keyed by the user id as a string and holds the time of that user's last skip
        // in milliseconds.
        val currentUserId = currentUser.currentUserId.toString()
        if (allowSkipWeakPswCheck) {
            if (skipWeakPswMap.isNotEmpty() && !TextUtils.isEmpty(currentUserId)) {
                if (skipWeakPswMap[currentUserId] is Long) {
                    // A skip stays valid for the configured days in milliseconds; for example, 7
                    // days gives 7 × 86,400,000 = 604,800,000 ms, so a skip made 3 days ago
                    // bypasses the prompt while one made 8 days ago does not.
                    if (System.currentTimeMillis() - (skipWeakPswMap[currentUserId] as Long) <=
                            ConfigPropertyHelper.getAllowSkipWeakPswCheckDays().times(86400 * 1000)) {
                        //能走到这里的条件是 1.开启允许跳过弱密码校验的配置 2.拥有跳过弱密码校验的次数 3.次数有效
                        needToModifyWeakPsw = false
                    }
                }
            }
        }


        // A valid skip bypasses the prompt, and the page event below is not logged either.
        if (!needToModifyWeakPsw) {
            callback.onContinue(interceptorParam)
            return
        }

        EventAnalyzer.loadWeakPswPage()

        val unifyPswHelper = UnifyPswHelper(paramsHelper.accountType)

        //弹窗提示是否修改弱密码
        Observable.create(Observable.OnSubscribe<Any> { subscriber ->
            if (allowSkipWeakPswCheck) {
                //弹窗提示是否修改此弱密码
                mldController.showDialog(DialogMldHandler.Builder.create()
                        .withTitle(R.string.nduc_tip)
                        .withMsg(R.string.nduc_weak_password_tip_allow_skip)
                        .withCancelable(false)
                        .withNegativeButton(R.string.nduc_weak_password_tip_skip, DialogInterface.OnClickListener { _, _ ->
                            //记录本次跳过的时间，继续流程
                            skipWeakPswMap[currentUserId] = System.currentTimeMillis()
                            // The new time goes into the same map that was read earlier and the
                            // whole map is saved, so the skip records of other users are kept.
                            PreferencesConfig.getInstance(interceptorParam.context).skipWeakPswMap = skipWeakPswMap
                            // Completing without onNext bypasses the password change and lets the
                            // chain continue at once.
                            subscriber.onCompleted()
                        })
                        .withPositiveButton(R.string.nduc_weak_password_tip_modify, DialogInterface.OnClickListener { _, _ ->
                            subscriber.onNext(null)
                            subscriber.onCompleted()
                        })
                        .build())
            } else {
                //弹窗直接修改弱密码提示
                mldController.showDialog(DialogMldHandler.Builder.create()
                        .withTitle(R.string.nduc_tip)
                        .withMsg(R.string.nduc_weak_password_tip)
                        .withCancelable(false)
                        .withPositiveButton(R.string.nduc_weak_password_tip_modify, DialogInterface.OnClickListener { _, _ ->
                            subscriber.onNext(null)
                            // Without skip permission the dialog has only this button and cannot
                            // be dismissed, so the change flow decides whether login continues.
                            subscriber.onCompleted()
                        })
                        .build())
            }
        }).flatMap { unifyPswHelper.unifyPsw(mldController, ModifyWeakPasswordSPVM::class.java, paramsHelper) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    //中断流程
                    callback.onInterrupt(it)
                }, {
                    //继续流程
                    callback.onContinue(interceptorParam)
                })
    }
}
