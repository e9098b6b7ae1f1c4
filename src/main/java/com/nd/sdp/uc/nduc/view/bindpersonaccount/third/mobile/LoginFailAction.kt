/*
 * Error handler for the skip path's third-party login: it dismisses the loading dialog and shows a
 * toast mapped from an NdUcSdkException code, or nduc_login_fail for any other throwable.
 */
package com.nd.sdp.uc.nduc.view.bindpersonaccount.third.mobile

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.uc.account.NdUcSdkException

import rx.functions.Action1

/**
 * desc   : 登录失败
 */

internal class LoginFailAction(private val viewModel: BindPersonAccountWithThirdByMobileSVCVM) : Action1<Throwable> {

    override fun call(e: Throwable) {
        viewModel.dismissLoadingDialog()
        var messageId = R.string.nduc_login_fail
        if (e is NdUcSdkException) {
            val ndUcSdkException = e as NdUcSdkException?
            messageId = ErrorCodeUtil.getMessageId(ndUcSdkException!!.getErrorCode(), messageId)
        }
        viewModel.toast(messageId)
    }
}
