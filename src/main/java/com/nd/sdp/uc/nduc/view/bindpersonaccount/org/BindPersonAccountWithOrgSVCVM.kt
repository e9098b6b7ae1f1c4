package com.nd.sdp.uc.nduc.view.bindpersonaccount.org

import android.os.Bundle
import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnEnableChangedListener
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * First step of binding a personal account to the signed-in organisation account: the user
 * enters the mobile of the personal account, an SMS code is sent to it, and
 * BindPersonAccountWithOrgIVCVM binds with the code.
 */
class BindPersonAccountWithOrgSVCVM : SendVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(R.string.nduc_bind_personal_account_title)
        setSubtitleText(R.string.nduc_svcvm_title_input_mobile)
        setTipText(R.string.nduc_bind_personal_account_dialog_msg)
        initMobileOrEmailInputModel(1, object : OnEnableChangedListener {
            override fun onEnableChanged(enabled: Boolean) {
                setCompleteEnabled(enabled)
            }
        })
        setCompleteText(R.string.nduc_get_code)
    }

    override fun onComplete() {
        showLoadingDialog()
        val mobile = getMobile()
        val regionCode = getMobileRegionCode()
        RemoteDataHelper.sendSmsCodeObservable(OP_TYPE_BIND_PERSON_ACCOUNT, mobile, identifyCode, regionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        mldController.switchFragment(BindPersonAccountWithOrgIVCVM::class.java,
                                paramsHelper.clone().setAccount(mobile).setMobileRegionCode(regionCode).buildBundle())
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var msg = R.string.nduc_get_code_fail
                        if (e is NdUcSdkException) {
                            if (ErrorCodeUtil.needIdentifyCode(e.errorCode)) {
                                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java, null, getThis() as OnResultListener)
                                return
                            }
                            msg = ErrorCodeUtil.getMessageId(e.errorCode, msg)
                        }
                        toast(msg)
                    }

                    override fun onNext(t: Int?) {}
                })
    }

    companion object {
        /** The SMS operation of binding a mobile to the signed-in account. */
        const val OP_TYPE_BIND_PERSON_ACCOUNT = 3
    }
}
