package com.nd.sdp.uc.nduc.view.realnameauth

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
 * First step of the real-name verification of an account (accountType) that has no mobile yet:
 * the user enters a mobile, an SMS code is sent to it, and RealNameAuthIVCVM checks the code.
 */
class RealNameAuthSVCVM : SendVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(R.string.nduc_real_name_auth_title)
        setSubtitleText(R.string.nduc_svcvm_title_input_mobile)
        setTipText(R.string.nduc_real_name_auth_tip)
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
        RemoteDataHelper.sendSmsCodeObservable(OP_TYPE_REAL_NAME_AUTH, mobile, identifyCode, regionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        mldController.switchFragment(RealNameAuthIVCVM::class.java,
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
        /** The SMS operation of a real-name verification. */
        const val OP_TYPE_REAL_NAME_AUTH = 11
    }
}
