package com.nd.sdp.uc.nduc.view.resetpassword

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Pair
import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.model.LoginCheckModel
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.resetpassword.person.mix.ResetPasswordWithPersonByMixSVCVM
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel
import com.nd.uc.account.NdUcSdkException
import com.nd.uc.account.bean.GuardianStatusInfo
import com.nd.uc.account.bean.User
import rx.functions.Func2

/** Pairs an org user's public info with the user's guardian status. */
object OnCompleteZipFunc : Func2<User, GuardianStatusInfo, Pair<User, GuardianStatusInfo>> {
    override fun call(user: User, guardianStatusInfo: GuardianStatusInfo?): Pair<User, GuardianStatusInfo> =
            Pair(user, guardianStatusInfo)
}

/** Dials the hotline that the dialog names. */
class UnBoundCallListener(private val hotline: String, private val mldController: MldController) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        mldController.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$hotline")))
    }
}

/** Closes the dialog. */
object UnBoundBuilderCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

typealias ConsumerHotlineCallListener = UnBoundCallListener
typealias ConsumerHotlineCancelListener = UnBoundBuilderCancelListener

/** A reset-mode choice that opens its page in place of the current one, with the given parameters. */
class GenerateItemCallback(private val mldController: MldController, private val viewModelClass: Class<out BaseViewModel>,
                           private val paramsHelper: ParamsHelper) : (String) -> Unit {
    override fun invoke(mode: String) = mldController.switchFragment(viewModelClass, paramsHelper.buildBundle(), 2)
}

/** The reset-mode choice "call customer service". */
class HotlineVerificationCallback(private val mldController: MldController) : (String) -> Unit {
    override fun invoke(mode: String) = ResetPswController.showConsumerHotlineDialog(mldController)
}

typealias OrgHotlineVerificationCallback = HotlineVerificationCallback

/** The reset-mode choice "mobile, e-mail or user name" (one input for all). */
class MixCallback(private val mldController: MldController) : (String) -> Unit {
    override fun invoke(mode: String) = mldController.switchFragment(ResetPasswordWithPersonByMixSVCVM::class.java,
            ParamsHelper.create().setLoginMode(LoginMode.MIX).buildBundle(), 2)
}

/** Ends the reset pages once the checks after the sign-in that the reset gave have passed. */
class CheckAfterLoginListener(private val mldController: MldController) : LoginCheckModel.OnLoginCheckListener {
    override fun onSuccess() {
        mldController.dismissLoadingDialog()
        mldController.toast(R.string.nduc_login_success)
        mldController.setResult(Activity.RESULT_OK, null)
    }

    override fun onFail() = mldController.dismissLoadingDialog()
}

/**
 * Shows why sending a code failed: an identify code that the server asks for opens the identify-code
 * page (its result comes back to the page), an IllegalArgumentException the given mismatch tip.
 */
fun SendVerificationCodeViewModel.onSendCodeError(e: Throwable, mismatchTipId: Int) {
    var tipId = R.string.nduc_get_code_fail
    if (e is NdUcSdkException) {
        if (ErrorCodeUtil.needIdentifyCode(e.errorCode)) {
            mldController.startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel::class.java, onResultListener = this)
            return
        }
        tipId = ErrorCodeUtil.getMessageId(e.errorCode, tipId)
    } else if (e is IllegalArgumentException) {
        tipId = mismatchTipId
    }
    mldController.toast(tipId)
}
