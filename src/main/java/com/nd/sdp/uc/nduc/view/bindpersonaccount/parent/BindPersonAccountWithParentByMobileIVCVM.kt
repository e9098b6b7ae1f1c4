/*
 * Handles the step where the user types the SMS code sent to the guardian's mobile: it shows where
 * the code went, runs the resend countdown, and submits the code on completion. When
 * paramsHelper.registerByGuardian is set, the code is only validated, and success moves on to
 * RegisterByUserNameSPVM carrying the code. Otherwise the person account is bound to the parent
 * and then to the guardian in one chained request, and the outcome is reported through setResult.
 * Both paths handle errors the same way: too many wrong codes opens a dialog, and any other error
 * clears the input and shows a toast.
 */
package com.nd.sdp.uc.nduc.view.bindpersonaccount.parent

import android.app.Activity
import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameSPVM
import com.nd.uc.account.NdUcSdkException
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BindPersonAccountWithParentByMobileIVCVM : InputVerificationCodeViewModel() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        // The guardian account and region code come from the bundle that
        // BindPersonAccountWithParentByMobileSVCVM builds when it switches to this screen.
        setTipText(getMobileTipCharSequence(paramsHelper.guardianAccount, paramsHelper.mobileRegionCode))
        startCountDown()
        showSmsMissingTip()
    }

    override fun onResend() {
        if (paramsHelper.registerByGuardian) {
            // Operation type is 12 for guardian registration and 8 otherwise, the same choice the
            // sending screen makes, so the resent code belongs to the same operation.
            resendMobileVerificationCode(12, paramsHelper.guardianAccount, identifyCode, paramsHelper.mobileRegionCode, 18)
        } else {
            resendMobileVerificationCode(8, paramsHelper.guardianAccount, identifyCode, paramsHelper.mobileRegionCode, 18)
        }
    }

    override fun onComplete() {
        showLoadingDialog()
        if (paramsHelper.registerByGuardian) {
            // This branch binds nothing; it only checks the code, and the next screen receives the
            // checked code through setCode.
            RemoteDataHelper.validSmsCodeObservable(paramsHelper.guardianAccount, smsCode, 12, paramsHelper.mobileRegionCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        // Completion is ignored here because navigation happens in onNext.
                        override fun onCompleted() {}
                        override fun onError(e: Throwable) {
                            dismissLoadingDialog()
                            var msg = R.string.nduc_valid_fail
                            if (e is NdUcSdkException) {
                                val errorCode = e.errorCode
                                // This check runs before any message mapping and returns early, so
                                // the input is kept and no toast is shown while the over-limit
                                // dialog is up.
                                if (ErrorCodeUtil.smsCodeErrorOverSum(errorCode)) {
                                    showVerificationCodeOverSumDialog()
                                    return
                                }
                                // A sub-account limit error gets its own text; any other code goes
                                // through getMessageId with nduc_valid_fail as the fallback.
                                msg = if (ErrorCodeUtil.isBindSubAccountOutLimit(errorCode)) {
                                    R.string.nduc_bind_sub_account_out_limit
                                } else {
                                    ErrorCodeUtil.getMessageId(errorCode, msg)
                                }
                            }
                            clearInput()
                            toast(msg)
                        }

                        override fun onNext(o: Any?) {
                            dismissLoadingDialog()
                            mldController.switchFragment(RegisterByUserNameSPVM::class.java, paramsHelper.clone().setCode(smsCode).buildBundle())
                        }
                    })
        } else {
            // 先绑定家长，再绑定监护人
            RemoteDataHelper.personBindParentObservable(paramsHelper.guardianAccount, paramsHelper.mobileRegionCode, smsCode, false)
                    .flatMap { _ -> RemoteDataHelper.personBindGuardianObservable(1, paramsHelper.ageGroup, paramsHelper.guardianAccount, "", smsCode, paramsHelper.guardianExist) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        // The guardian bind is chained with flatMap after the parent bind, so this
                        // runs only once both have finished, and a failure in either goes straight
                        // to onError.
                        override fun onCompleted() {
                            dismissLoadingDialog()
                            toast(ResourceUtil.getFormatString(R.string.nduc_guardian_ivcvm_bind_success, paramsHelper.guardianAccount))
                            // The last argument is the failure reason, which is left empty on
                            // success.
                            EventAnalyzer.clickGuardianshipPage(true, true, true, "")
                            // RESULT_OK tells the calling screen that the binding went through.
                            setResult(Activity.RESULT_OK, null)
                        }

                        override fun onError(e: Throwable) {
                            dismissLoadingDialog()
                            var msg = R.string.nduc_guardian_ivcvm_bind_fail
                            if (e is NdUcSdkException) {
                                val errorCode = e.errorCode
                                if (ErrorCodeUtil.smsCodeErrorOverSum(errorCode)) {
                                    showVerificationCodeOverSumDialog()
                                    return
                                }
                                msg = if (ErrorCodeUtil.isBindSubAccountOutLimit(errorCode)) {
                                    R.string.nduc_bind_sub_account_out_limit
                                } else {
                                    ErrorCodeUtil.getMessageId(errorCode, msg)
                                }
                            }
                            clearInput()
                            // The analytics event needs readable text, while the toast takes the
                            // resource id directly.
                            val failReason = ResourceUtil.getString(msg)
                            EventAnalyzer.clickGuardianshipPage(true, true, false, failReason)
                            toast(msg)
                        }

                        // Emitted values carry nothing used here; success is handled in
                        // onCompleted.
                        override fun onNext(o: Any?) {}
                    })
        }

    }
}
