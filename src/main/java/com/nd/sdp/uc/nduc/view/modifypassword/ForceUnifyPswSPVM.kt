/*
 * Forces the user to set a unified password on the shared set-password screen. The new password
 * must differ from paramsHelper.psw. It is then sent as the unified reset on an IO thread. Unless
 * paramsHelper.isUnifyPsw is already set, an app-info fetch for the current org user follows.
 * Results arrive on the main thread: success passes to UnifyPswHelper, and errors either open the
 * identify-code screen or show a toast.
 */
package com.nd.sdp.uc.nduc.view.modifypassword

import android.os.Bundle
import android.text.TextUtils

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.KRemoterDataHelper
import com.nd.sdp.uc.nduc.helper.UnifyPswHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUc
import com.nd.uc.account.NdUcSdkException

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 强制设置统一密码
 */
class ForceUnifyPswSPVM() : SetPasswordViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(paramsHelper.titleId)

        setSubtitleText(R.string.nduc_modify_psw_subtitle)

        // The tip is applied only when the params carry a real one; nduc_empty marks that none was
        // given.
        if (paramsHelper.tipId != R.string.nduc_empty) {
            setTipId(paramsHelper.tipId)
        }

        setCompleteText(R.string.nduc_complete)
    }

    override fun onComplete() {
        val newPsw = getPsw()
        // TextUtils.equals also handles null on either side; an unchanged password stops here,
        // before any dialog or request.
        if (TextUtils.equals(paramsHelper.psw, newPsw)) {
            toast(com.nd.sdp.uc.nduc.R.string.nduc_modify_psw_same_error)
            return
        }

        hideKeyboard()
        showLoadingDialog()
        KRemoterDataHelper.setUnifyPswResetOb(getPsw())
                .flatMap {

                    // With the flag already set, a single Unit lets the chain finish without a
                    // second request; otherwise an error from the app-info fetch fails the whole
                    // chain.
                    if (paramsHelper.isUnifyPsw)
                        Observable.just(Unit)
                    else
                        NdUc.getIAuthenticationManager().orgUser.let {
                            // If orgUser is null, !! throws inside flatMap, and onError shows the
                            // generic failure text because the exception is not an
                            // NdUcSdkException.
                            val currentUserId = it!!.currentUserId
                            // The flag is raised once app infos are fetched, so a later pass
                            // through this screen takes the short path.
                            KRemoterDataHelper.getAppInfosOb(currentUserId, "", "")
                                    .doOnCompleted { paramsHelper.isUnifyPsw = true }
                                    .map { Unit }
                        }
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onNext(t: Any) {

                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var msg = R.string.nduc_modify_password_fail
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode
                            // This branch opens the identify-code screen with this view model as
                            // its result listener, and the return skips the toast.
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                //需要验证码，弹出验证码页面
                                mldController.startContainerActivityForResult(
                                        Const.RequestCode.VERIFY_IDENTIFY_CODE,
                                        IdentifyCodeViewModel::class.java,
                                        null,
                                        getThis() as OnResultListener
                                )
                                return
                            } else {
                                msg = ErrorCodeUtil.getMessageId(errorCode, msg)
                            }
                        }
                        toast(msg)
                    }

                    override fun onCompleted() {
                        dismissLoadingDialog()
                        // Passing true reports the password as unified whatever the flag held
                        // before.
                        UnifyPswHelper.whenSetSuccess(mldController, true, paramsHelper)
                    }
                })
    }
}
