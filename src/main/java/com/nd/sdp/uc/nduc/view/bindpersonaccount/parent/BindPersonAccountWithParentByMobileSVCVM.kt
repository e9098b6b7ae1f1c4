/*
 * Collects the guardian's mobile number and requests an SMS code for binding, then opens
 * BindPersonAccountWithParentByMobileIVCVM to enter it. Before sending, it looks up the person
 * accounts already linked to that number and stops with a limit message when there are ten or
 * more. The send uses operation type 12 or 8 depending on registerByGuardian. If the server
 * requires an image code, IdentifyCodeViewModel opens for a result instead of a toast.
 */
package com.nd.sdp.uc.nduc.view.bindpersonaccount.parent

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
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BindPersonAccountWithParentByMobileSVCVM : SendVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        setSubtitleText(R.string.nduc_guardian_bind)
        setTipText(R.string.nduc_bind_child_account_tip)
        initMobileOrEmailInputModel(1, object : OnEnableChangedListener {
            override fun onEnableChanged(enabled: Boolean) {
                // The complete button stays in step with whatever enabled state the input model
                // reports.
                setCompleteEnabled(enabled)
            }
        })
        mobileOrEmailInputModel.setHint(R.string.nduc_guardian_mobile_hint)
        setCompleteText(R.string.nduc_get_code)

    }

    override fun onComplete() {
        showLoadingDialog()
        val mobile = getMobile()
        val mobileRegionCode = getMobileRegionCode()
        val optType = if (paramsHelper.registerByGuardian) 12 else 8

        // The lookup key is the region code and the mobile number joined with no separator.
        RemoteDataHelper.getPersonAccountsByGuardianObservable(mobileRegionCode + mobile)
                .flatMap<Any> {
                    // A null or shorter list goes on to send the code; for example, 9 linked
                    // accounts sends, while 10 produces the limit error.
                    val accounts = it as List<*>?
                    // 已绑定的子账号数量达到上限时不再发送验证码
                    if (accounts != null && !accounts.isEmpty() && accounts.size >= 10) {
                        // This marker message is matched by text in onError to pick the limit
                        // message.
                        Observable.error<Any>(IllegalArgumentException("BIND_SUB_ACCOUNT_OUT_LIMIT"))
                    } else {
                        RemoteDataHelper.sendSmsCodeObservable(optType, mobile, identifyCode, mobileRegionCode, 18)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any>() {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                        // The next screen opens only after the send has completed without error.
                        geNextPage()
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        var msg = R.string.nduc_get_code_fail
                        if (e is NdUcSdkException) {
                            val errorCode = e.errorCode
                            // 需要先验证图片验证码
                            if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                                // The result comes back through this object cast to
                                // OnResultListener, and the toast is skipped.
                                mldController.startContainerActivityForResult(
                                        Const.RequestCode.VERIFY_IDENTIFY_CODE,
                                        IdentifyCodeViewModel::class.java, null,
                                        getThis() as OnResultListener)
                                return
                            }
                            // A missing guardian record is shown as the number not being bound;
                            // other codes fall back to getMessageId.
                            msg = if (ErrorCodeUtil.isGuardiansInfoNotExist(errorCode)) {
                                R.string.nduc_username_reset_psw_tip_unbound
                            } else {
                                ErrorCodeUtil.getMessageId(errorCode, msg)
                            }
                        } else if (e is IllegalArgumentException && "BIND_SUB_ACCOUNT_OUT_LIMIT" == e.message) {
                            // The self-raised limit error is not an NdUcSdkException, so it needs
                            // this separate check.
                            msg = R.string.nduc_bind_sub_account_out_limit
                        }
                        toast(msg)
                    }

                    override fun onNext(o: Any?) {}

                    private fun geNextPage() {
                        // The mobile number and region code go into the bundle so the next screen
                        // can show the tip and resend to the same number.
                        mldController.switchFragment(BindPersonAccountWithParentByMobileIVCVM::class.java,
                                paramsHelper.clone().setGuardianAccount(mobile).setMobileRegionCode(mobileRegionCode).buildBundle())
                    }
                })

    }
}
