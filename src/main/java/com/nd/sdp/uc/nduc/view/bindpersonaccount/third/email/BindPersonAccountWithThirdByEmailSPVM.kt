/*
 * Final step of the email branch for binding a personal account during a third-party login: the
 * user sets a password, and once they agree in the agreement dialog, the screen registers the
 * email account and then binds the third-party info to it. The account, verification code and
 * third-party info are read from paramsHelper, which the earlier pages filled. The password comes
 * from this page's input. On success the caller gets RESULT_OK; on failure a toast shows a message
 * chosen from the error code.
 */
package com.nd.sdp.uc.nduc.view.bindpersonaccount.third.email

import android.app.Activity
import android.os.Bundle

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.model.agreement.AgreementModule
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel
import com.nd.uc.account.NdUcSdkException

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * desc   : 第三方登录时，绑定身份账号，使用邮箱，设置密码
 */

class BindPersonAccountWithThirdByEmailSPVM : SetPasswordViewModel() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.nduc_title_bind_person_account)
        setSubtitleText(R.string.nduc_modify_psw_subtitle)
        setCompleteText(R.string.nduc_bind_complete)
    }

    override fun onComplete() {
        hideKeyboard()
        // A password contained in the account is rejected before the dialog or any network call,
        // so nothing is sent to the server.
        if (isAccountContainPsw(paramsHelper.account, getPsw())) {
            toast(R.string.nduc_account_contain_psw)
            return
        }

        // Only agree() moves on; when the user disagrees or the dialog reports an error, they stay
        // on this page and no request is made.
        showAgreementDialog(object : AgreementModule.OnShowAgreementDialogListener {
            override fun agree() {
                bindPersonAccount()
            }

            override fun disagree() {

            }

            override fun onError() {

            }
        })
    }

    private fun bindPersonAccount() {
        showLoadingDialog()

        // The bind request starts from each item the registration emits, so a registration error
        // skips the bind and goes straight to onError.
        RemoteDataHelper.registerByEmailObservable(paramsHelper.account, getPsw(), paramsHelper.code)
                .flatMap { RemoteDataHelper.bindThirdAccountObservable(paramsHelper.thirdInfo) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        toast(R.string.nduc_bind_success)
                        setResult(Activity.RESULT_OK, null)
                    }

                    override fun onError(throwable: Throwable) {
                        dismissLoadingDialog()

                        var messageId = R.string.nduc_bind_fail

                        // Only an NdUcSdkException carries an error code, and its mapping is given
                        // nduc_bind_fail as the default; any other throwable shows that default
                        // directly.
                        if (throwable is NdUcSdkException) {
                            val ndUcSdkException = throwable as NdUcSdkException?
                            messageId = ErrorCodeUtil.getMessageId(ndUcSdkException!!.getErrorCode(), messageId)
                        }

                        toast(messageId)
                    }

                    override fun onNext(any: Any?) {

                    }
                })
    }
}
