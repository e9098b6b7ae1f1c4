/*
 * Handles the periodic password change on the shared set-password screen. The new password must
 * differ from the one stored in paramsHelper.psw. The update request then sends the account type,
 * the old password and the new password on an IO thread. On the main thread, success records an
 * analytics event and passes to UnifyPswHelper with the current unified flag. Errors either open
 * the identify-code screen or show a toast.
 */
package com.nd.sdp.uc.nduc.view.modifypassword

import android.os.Bundle
import android.text.TextUtils

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.helper.UnifyPswHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 定时修改密码ViewModel
 */
class ModifyPswOnTimeSPVM : SetPasswordViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()
        bindingToolbar.titleId = paramsHelper.titleId

        setSubtitleText(R.string.nduc_modify_psw_subtitle)
        setCompleteText(R.string.nduc_modify)
    }

    override fun onComplete() {
        val newPsw = getPsw()
        // An unchanged password is refused here, before any keyboard, dialog or network work.
        if (TextUtils.equals(paramsHelper.psw, newPsw)) {
            toast(R.string.nduc_modify_psw_same_error)
            return
        }

        hideKeyboard()
        showLoadingDialog()
        RemoteDataHelper.updatePasswordOb(paramsHelper.accountType, paramsHelper.psw, newPsw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Void> {

                    override fun onCompleted() {
                        dismissLoadingDialog()
                        EventAnalyzer.clickOnTimePswModifySuccess(true)
                        UnifyPswHelper.whenSetSuccess(mldController, paramsHelper.isUnifyPsw, paramsHelper)
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var msg = R.string.nduc_modify_password_fail
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode
                            // When the code calls for an identify code, the identify-code screen
                            // opens with this view model as the result listener, and the early
                            // return skips the toast.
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
                                // Other SDK codes map to a message id, with the generic failure
                                // text as the fallback; non-SDK errors keep that generic text.
                                msg = ErrorCodeUtil.getMessageId(errorCode, msg)
                            }
                        }
                        toast(msg)
                    }

                    // Emitted values are ignored; only completion counts as success.
                    override fun onNext(value: Void?) {

                    }
                })
    }
}
