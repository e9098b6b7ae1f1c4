/*
 * Lets the user replace an initial password on the shared set-password screen. onComplete first
 * rejects a password that isAccountContainPsw flags for paramsHelper.account. It then calls the
 * initial-password reset on an IO thread and handles the result on the main thread. Success logs
 * an analytics event and passes to UnifyPswHelper; failure shows a toast.
 */
package com.nd.sdp.uc.nduc.view.modifypassword

import android.os.Bundle

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.helper.UnifyPswHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 修改初始密码ViewModel
 */
class ModifyOriginPasswordSPVM() : SetPasswordViewModel() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()
        bindingToolbar.titleId = paramsHelper.titleId

        setSubtitleText(R.string.nduc_modify_psw_subtitle)
        setCompleteText(R.string.nduc_modify)
    }

    override fun onComplete() {
        val account = paramsHelper.account
        val psw = getPsw()
        // The check runs before the loading dialog appears, so a rejected password leaves the
        // screen as it was.
        if (isAccountContainPsw(account, psw)) {
            toast(R.string.nduc_account_contain_psw)
            return
        }

        hideKeyboard()
        showLoadingDialog()
        RemoteDataHelper.resetInitialPasswordObservable(psw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Void>() {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        EventAnalyzer.clickOriginPswModifySuccess()
                        UnifyPswHelper.whenSetSuccess(mldController, paramsHelper.isUnifyPsw, paramsHelper)
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var msg = R.string.nduc_modify_password_fail
                        if (e is NdUcSdkException) {
                            // SDK error codes map to a message id, with the generic failure text
                            // as the fallback; other errors show that generic text.
                            msg = ErrorCodeUtil.getMessageId(e.errorCode, msg)
                        }
                        toast(msg)
                    }

                    override fun onNext(aVoid: Void?) {

                    }

                })
    }


}
