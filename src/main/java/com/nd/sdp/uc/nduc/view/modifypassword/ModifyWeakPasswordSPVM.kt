/*
 * Replaces a weak password on the shared set-password screen. The new password must first pass the
 * isAccountContainPsw check against paramsHelper.account. It is then sent as an update on an IO
 * thread, together with the account type and the old password from paramsHelper.psw. On the main
 * thread, success records an analytics event and passes to UnifyPswHelper. Failure shows a toast,
 * with no identify-code step.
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

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 修改弱密码ViewModel
 */
class ModifyWeakPasswordSPVM() : SetPasswordViewModel() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSubtitleText(R.string.nduc_modify_psw_subtitle)
        setCompleteText(R.string.nduc_modify)

        // The toolbar is set up after the subtitle and button text, and the title is assigned only
        // once the toolbar is initialised.
        initToolbar()
        bindingToolbar.titleId = paramsHelper.titleId
    }

    override fun onComplete() {
        val account = paramsHelper.account
        val psw = getPsw()
        if (isAccountContainPsw(account, psw)) {
            toast(R.string.nduc_account_contain_psw)
            return
        }

        hideKeyboard()
        showLoadingDialog()
        RemoteDataHelper.updatePasswordOb(paramsHelper.accountType, paramsHelper.psw, psw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Void> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        EventAnalyzer.clickWeakPswModifySuccess(false)
                        UnifyPswHelper.whenSetSuccess(mldController, paramsHelper.isUnifyPsw, paramsHelper)
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var msg = R.string.nduc_modify_password_fail
                        if (e is NdUcSdkException) {
                            // SDK error codes map to a message id, falling back to the generic
                            // failure text, which other errors show unchanged.
                            msg = ErrorCodeUtil.getMessageId(e.errorCode, msg)
                        }
                        toast(msg)
                    }

                    override fun onNext(Void: Void?) {
                    }
                })
    }
}
