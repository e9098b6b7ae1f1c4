/*
 * Login-chain interceptor that asks an organisation-only login to confirm switching to a personal
 * account. The chain continues at once when a personal account is already logged in, when auto
 * login is set in the extras, or when no organisation account is logged in. Otherwise an Rx chain
 * starts from isV4Observable, shows a non-cancelable confirm dialog, and then loads the
 * ExchangePersonSPVM service, whose handler drives the last step. Completion of that chain
 * continues the callback, and any error interrupts it, including the AbortException raised by the
 * Cancel button.
 */
package com.nd.sdp.uc.nduc.interceptor.imp

import android.content.DialogInterface
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.exception.AbortException
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.mld.MldControllerObservable
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.view.exchangeperson.ExchangePersonSPHandler
import com.nd.sdp.uc.nduc.view.exchangeperson.ExchangePersonSPVM
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 切换个人账号拦截器
 */
internal class ExchangePersonInterceptor(mldController: MldController) : CheckInterceptor(mldController) {

    override fun process(interceptorParam: InterceptorParam, callback: InterceptorCallback) {

        // The extras bundle is read once here; only the auto-login flag matters to this
        // interceptor.
        val paramsHelper = ParamsHelper.createByBundle(interceptorParam.extras)
        val autoLogin = paramsHelper.autoLogin

        //个人账号已登录 or auto 登录
        if (RemoteDataHelper.personAccountLogin() || autoLogin) {
            callback.onContinue(interceptorParam)
            return
        }

        //  组织账号登录、奖个人登录过程跳过 给用户一个选择切换的过程
        if (RemoteDataHelper.orgAccountLogin()) {

            //获取最新数据
            RemoteDataHelper.isV4Observable()
                    //切换账号弹窗
                    .flatMap {
                        // The value emitted by isV4Observable is ignored; it only triggers the
                        // dialog, and the buttons decide whether the stream goes on or fails.
                        MldControllerObservable.create { subscriber, mldController ->
                            val mld = DialogMldHandler.Builder.create()
                                    .withTitle(R.string.nduc_tip)
                                    .withMsg(R.string.nduc_exchange_to_personal)
                                    .withCancelable(false)
                                    .withNegativeButton(R.string.nduc_cancel, DialogInterface.OnClickListener { _, _ ->
                                        //放弃本次登录
                                        subscriber.onError(AbortException())
                                    })
                                    .withPositiveButton(R.string.nduc_confirm, DialogInterface.OnClickListener { _, _ ->
                                        //确定切换，继续流程
                                        subscriber.onNext(null)
                                        // onNext is what lets the next flatMap load the switch
                                        // service; if the step only completed, the chain would
                                        // reach onContinue without that step.
                                        subscriber.onCompleted()
                                    })
                                    .build()
                            mldController.showDialog(mld)
                        }
                    }
                    //退出登录
                    .flatMap {
                        MldControllerObservable.create<Any> { subscriber, mldController ->
                            val mldHandler = ExchangePersonSPHandler(subscriber)
                            // The handler gets the subscriber, so the loaded service decides when
                            // this step emits, completes or errors, and so whether login continues
                            // or is interrupted.
                            mldController.loadMldService(ExchangePersonSPVM::class.java, mldHandler)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                        //中断流程
                        callback.onInterrupt(it)
                    }, {
                        //继续流程
                        callback.onContinue(interceptorParam)
                    })
        } else {
            // No person login and no organisation login means there is nothing to switch from, so
            // the step is passed through.
            callback.onContinue(interceptorParam)
        }
    }
}
