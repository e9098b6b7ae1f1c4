/*
 * First page of the mobile branch: the user enters a phone number, and the screen looks up that
 * account's public info. It sends an SMS code unless the account already has this third-party
 * platform bound. On completion it records an analytics event and opens the input-code page with
 * the number and region code. When the configured real-name type equals 2, a skip action logs in
 * with the third-party info alone, and LoginFailAction and LoginCompleteAction handle the result
 * for this view model. The back icon is hidden when paramsHelper says so.
 */
package com.nd.sdp.uc.nduc.view.bindpersonaccount.third.mobile

import android.os.Bundle
import android.view.View

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException
import com.nd.uc.account.bean.AccountPublicInfo

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * desc   : 第三方登录时，绑定身份账号，使用手机号，发送验证码
 */

class BindPersonAccountWithThirdByMobileSVCVM : SendVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()
        getBindingToolbar().titleId = R.string.nduc_real_name_auth_title

        if (ConfigPropertyHelper.realNameAuthThirdType() == 2) {
            // The skip path does no binding and its success action is empty, so all the work
            // happens in the failure and completion actions.
            getBindingToolbar().setActionIdWithCallback(R.string.nduc_real_name_auth_svcvm_skip) {
                showLoadingDialog()
                RemoteDataHelper.thirdLoginObservable(paramsHelper.thirdInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action1<Any> { }, LoginFailAction(this), LoginCompleteAction(this))
            }
        }

        setSubtitleText(R.string.nduc_svcvm_title_input_mobile)
        setTipText(R.string.nduc_real_name_auth_third_svcvm_tip)
        initMobileOrEmailInputModel(1, { done -> setCompleteEnabled(done) })
        setCompleteText(R.string.nduc_get_code)

        // The caller must set visitbleBackIcon; a null value throws here.
        if (!paramsHelper.visitbleBackIcon!!) {
            getBindingToolbar().backIconVisibility = View.INVISIBLE
        }
    }

    override fun onComplete() {
        val mobile = mobile
        val mobileRegionCode = mobileRegionCode

        showLoadingDialog()

        // The lookup key is the region code joined directly to the number, for example region "86"
        // and number "1234" give "861234".
        RemoteDataHelper.getAccountPublicInfoOb(mobileRegionCode + mobile, true)
                .subscribeOn(Schedulers.io())
                .flatMap { accountPublicInfo ->
                    if ((accountPublicInfo as AccountPublicInfo).isHasAccount() &&
                            accountPublicInfo.getBindedThirdPlatforms() != null &&
                            accountPublicInfo.getBindedThirdPlatforms().contains(paramsHelper.thirdInfo!!.sourcePlat)) {
                        return@flatMap Observable.error<Any>(IllegalStateException())
                    } else {
                        return@flatMap RemoteDataHelper.sendSmsCodeObservable(3,
                                mobile, identifyCode, mobileRegionCode)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onCompleted() {
                        // The analytics event is sent with the region code, and only after the
                        // code request succeeds.
                        EventAnalyzer.loadThirdLoginClickGetVerificationCode(mobileRegionCode)

                        dismissLoadingDialog()
                        goNextPage()
                    }

                    override fun onError(throwable: Throwable) {
                        dismissLoadingDialog()

                        var messageId = R.string.nduc_get_code_fail

                        if (throwable is NdUcSdkException) {
                            val ndUcSdkException = throwable as NdUcSdkException?
                            val errorCode = ndUcSdkException!!.getErrorCode()

                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java,
                                        null, getThis() as OnResultListener)
                                return
                            }
                            messageId = ErrorCodeUtil.getMessageId(errorCode, messageId)
                        } else if (throwable is IllegalStateException) {
                            messageId = R.string.nduc_real_name_auth_third_svcvm_mobile_bound
                        }

                        toast(messageId)
                    }

                    override fun onNext(opType: Any) {

                    }

                    private fun goNextPage() {
                        // The next page reads the number as the account, together with the region
                        // code, for its login, resend and tip text.
                        mldController.switchFragment(BindPersonAccountWithThirdByMobileIVCVM::class.java,
                                paramsHelper.clone().setAccount(mobile).setMobileRegionCode(mobileRegionCode).buildBundle())
                    }
                })
    }
}
