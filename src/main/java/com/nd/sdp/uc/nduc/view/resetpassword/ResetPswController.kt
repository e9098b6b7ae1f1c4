/*
 * Drives the reset-password flow. It starts the email, mobile and org-account checks, subscribing
 * on the io scheduler and delivering results on the main thread to the observer classes. It also
 * builds bottom-sheet lists of alternative reset modes, shows the hotline and unbound dialogs, and
 * finishes a successful reset. Each onComplete method shows a loading dialog first and leaves
 * dismissing it to its observer. Numeric modes from config decide which items appear; each item
 * carries its mode as a string and a callback.
 */
package com.nd.sdp.uc.nduc.view.resetpassword

import android.text.TextUtils
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.binding.ItemBindingBottomSheetItem
import com.nd.sdp.uc.nduc.binding.vs.IconInfo
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.helper.UnifyPswHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.model.LoginCheckModel
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.modifypassword.SetPswSuccessViewModel
import com.nd.sdp.uc.nduc.view.resetpassword.org.ResetPasswordWithAccount101SVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.org.ResetPasswordWithOrgUserCodeSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.org.email.ResetPasswordWithOrgByEmailSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.org.mobile.ResetPasswordWithOrgByMobileSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.org.mobile.guardian.ResetPasswordWithOrgByGuardianMobileSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.person.email.ResetPasswordWithPersonByEmailSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.person.mobile.ResetPasswordWithPersonByMobileSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.person.subaccount.ResetPasswordWithSubAccountByMobileSVCVM
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.frame.util.AppContextUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object ResetPswController {
    val TAG = ResetPswController::class.java.simpleName

    /**
     * Public, mutable state on a singleton; it is set once from config when the object is first
     * used.
     */
    var lastMode = initLastMode()

    /**
     * Reads the config list twice. Example: the list [2, 1, 7] gives 2, and an empty list gives 1.
     */
    private fun initLastMode(): Int = if (ConfigPropertyHelper.getResetPswModeList().size > 0) ConfigPropertyHelper.getResetPswModeList()[0] else 1

    fun onResetPswViewModelInit(baseViewModel: BaseViewModel) {
        baseViewModel.initToolbar()
        baseViewModel.bindingToolbar.setTitleId(R.string.nduc_reset_psw_title)
    }

    fun onCompleteByEmail(mldController: MldController, email: String, identifyCode: String?,
                          onResultListener: OnResultListener, progress: Int, maxProgress: Int, loginMode: LoginMode) {
        mldController.showLoadingDialog()
        // The existence flag feeds ExistEmailFunc, which requests the code only when the email is
        // registered. The whole chain is subscribed on io.
        RemoteDataHelper.accountExistObservable(email)
                .flatMap(ExistEmailFunc(email, identifyCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnCompleteByEmailObserver(mldController, onResultListener, progress, maxProgress, email, loginMode))
    }

    fun onCompleteByMobile(mldController: MldController, mobile: String, mobileRegionCode: String, identifyCode: String?,
                           onResultListener: OnResultListener, progress: Int, maxProgress: Int, loginMode: LoginMode) {
        mldController.showLoadingDialog()
        // Existence is checked on the region code and number joined with no separator, while the
        // SMS request gets them as separate arguments.
        RemoteDataHelper.accountExistObservable(mobileRegionCode + mobile)
                .flatMap(ExistMobileFunc(mobile, identifyCode, mobileRegionCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnCompleteByMobileObserver(mldController, onResultListener, progress, maxProgress, mobile, mobileRegionCode, loginMode))
    }

    fun onComplete(mldController: MldController, account: String, loginCredential: String, orgCode: String, progress: Int, maxProgress: Int,
                            loginNameCode: Int, loginMode: LoginMode) {
        mldController.showLoadingDialog()
        // zip waits for both requests and emits one pair built by OnCompleteZipFunc. If either
        // request fails, the observer's onError runs instead and no page is chosen.
        Observable.zip(RemoteDataHelper.getPublicInfoObservable(account, orgCode), RemoteDataHelper.getOrgUserGuardianStatusInfo(account, orgCode), OnCompleteZipFunc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnCompleteObserver(mldController, progress, account, maxProgress, loginCredential, loginNameCode, loginMode))
    }

    fun showUnBoundDialog(mldController: MldController) {
        val unboundHotline = ConfigPropertyHelper.getConsumerHotline()
        // With no hotline configured, the dialog offers only cancel. Otherwise it also offers a
        // button bound to UnBoundCallListener for that hotline.
        val dialog = if (TextUtils.isEmpty(unboundHotline)) {
            DialogMldHandler.Builder.create()
                    .withTitle(R.string.nduc_important_tip)
                    .withMsg(R.string.nduc_unbound_authentication_mode_tip)
                    .withNegativeButton(R.string.nduc_cancel) { _, _ -> }
                    .build()
        } else {
            DialogMldHandler.Builder.create()
                    .withTitle(R.string.nduc_important_tip)
                    .withMsg(ResourceUtil.getFormatString(R.string.nduc_reset_password_people_representations_tip, unboundHotline))
                    .withPositiveButton(R.string.nduc_reset_password_people_representations, UnBoundCallListener(unboundHotline, mldController))
                    .withNegativeButton(R.string.nduc_cancel, UnBoundBuilderCancelListener)
                    .build()
        }
        mldController.showDialog(dialog)
    }

    fun showConsumerHotlineDialog(mldController: MldController) {
        val consumerHotline = ConfigPropertyHelper.getConsumerHotline()
        // Unlike showUnBoundDialog, this does not check for an empty hotline, so the message is
        // always formatted with whatever the config returns.
        val dialog = DialogMldHandler.Builder.create()
                .withTitle(R.string.nduc_important_tip)
                .withMsg(ResourceUtil.getFormatString(R.string.nduc_reset_password_people_representations_tip, consumerHotline))
                .withPositiveButton(R.string.nduc_reset_password_people_representations, ConsumerHotlineCallListener(consumerHotline, mldController))
                .withNegativeButton(R.string.nduc_cancel, ConsumerHotlineCancelListener)
                .build()
        mldController.showDialog(dialog)
    }

    fun getOtherResetPswItems(mldController: MldController, currentMode: Int): MutableList<IDataBindingAdapterItem> {
        val list = mutableListOf<IDataBindingAdapterItem>()
        val size = ConfigPropertyHelper.getResetPswModeList().size
        // Skips the current mode and config entries at index 0 and 1. Example: the list [1, 2, 3,
        // 7] with currentMode 3 yields only the item for 7.
        ConfigPropertyHelper.getResetPswModeList().forEachIndexed { index, it ->
            if (it != currentMode && index >= 2) {
                val onBottom = index == size - 1
                // Any mode not listed here, such as 5 or 6, throws IllegalArgumentException and
                // aborts building the whole list.
                val item = when (it) {
                    1 -> generateItem(mldController, ParamsHelper.create(), LoginMode.MOBILE.iconId, it, R.string.nduc_reset_psw_mode_mobile, ResetPasswordWithPersonByMobileSVCVM::class.java, onBottom)
                    2 -> generateItem(mldController, ParamsHelper.create(), LoginMode.EMAIL.iconId, it, R.string.nduc_reset_psw_mode_email, ResetPasswordWithPersonByEmailSVCVM::class.java, onBottom)
                    3 -> generateItem(mldController, ParamsHelper.create(), LoginMode.ORG_USER_CODE.iconId, it, R.string.nduc_reset_psw_mode_org_user_code, ResetPasswordWithOrgUserCodeSVCVM::class.java, onBottom)
                    4 -> generateItem(mldController, ParamsHelper.create(), LoginMode.WJT.iconId, it, R.string.nduc_reset_psw_mode_account_101,
                            ResetPasswordWithAccount101SVCVM::class.java, onBottom)

                    // Modes 7 and 8 use the lambda overload with their own callback instead of a
                    // page class.
                    7 -> generateItem(R.drawable.nduc_icon_hotline, it, R.string.nduc_reset_password_people_verification,  onBottom, HotlineVerificationCallback(mldController))

                    9 -> generateItem(mldController, ParamsHelper.create(), R.drawable.nduc_icon_sub_account, it, R.string.nduc_reset_psw_mode_sub, ResetPasswordWithSubAccountByMobileSVCVM::class.java, onBottom)
                    8 -> generateItem(LoginMode.MIX.iconId, it, R.string.nduc_reset_psw_mode_mix, onBottom, MixCallback(mldController))
                    else -> throw IllegalArgumentException("类型错误")
                }
                list.add(item)
            }
        }
        return list
    }

    fun generateItem(iconId: Int, mode: Int, textId: Int, isOnBottom: Boolean, callback: (mode: String) -> Unit): ItemBindingBottomSheetItem {
        // The mode number is stored in its string form, so 7 becomes "7".
        val iconInfo = IconInfo(ResourceUtil.getDrawable(iconId), "$mode", textId)
        return ItemBindingBottomSheetItem(iconInfo, callback, isOnBottom)
    }

    fun generateItem(mldController: MldController, paramsHelper: ParamsHelper, iconId: Int, mode: Int, textId: Int,
                     viewModelClass: Class<out BaseViewModel>, isOnBottom:Boolean): ItemBindingBottomSheetItem {
        // Wraps the page class and parameters in a GenerateItemCallback, which becomes the item's
        // callback.
        return generateItem(iconId, mode, textId, isOnBottom, GenerateItemCallback(mldController, viewModelClass, paramsHelper))
    }

    fun getOtherOrgResetPswItems(mldController: MldController, paramsHelper: ParamsHelper, others: List<Int>): MutableList<IDataBindingAdapterItem> {
        val list = mutableListOf<IDataBindingAdapterItem>()
        val size = others.size
        // Unlike getOtherResetPswItems, every entry in others becomes an item, and all page items
        // share the same paramsHelper instance.
        others.forEachIndexed { index, it ->
            val onBottom = index == size - 1
            val item = when(it) {
                1 -> generateItem(mldController, paramsHelper, LoginMode.MOBILE.iconId, it, R.string.nduc_reset_password_mobile_verification, ResetPasswordWithOrgByMobileSVCVM::class.java, onBottom)
                2 -> generateItem(mldController, paramsHelper, LoginMode.EMAIL.iconId, it, R.string.nduc_reset_password_email_verification, ResetPasswordWithOrgByEmailSVCVM::class.java, onBottom)
                5 -> generateItem(mldController, paramsHelper, R.drawable.nduc_icon_guardian_mobile, it, R.string.nduc_reset_psw_guardian_mobile_verification, ResetPasswordWithOrgByGuardianMobileSVCVM::class.java, onBottom)

                7 -> generateItem(R.drawable.nduc_icon_hotline, it, R.string.nduc_reset_password_people_verification, onBottom, OrgHotlineVerificationCallback(mldController))
                else -> throw IllegalArgumentException("类型错误")
            }
            // Sets the bottom flag again, with the same value already passed to generateItem.
            item.isOnBottom = index == size - 1
            list.add(item)
        }
        return list
    }

    fun getOtherOrgResetPswModes(paramsHelper: ParamsHelper, currentMode: Int): MutableList<Int> {
        val list = mutableListOf<Int>()
        // The order of adding decides the list order: email, mobile, hotline, then guardian
        // mobile. Example: email and mobile status 1, hotline set, guardian off and currentMode 1
        // give [2, 7].
        if (ConfigPropertyHelper.openEmailFunction() && paramsHelper.emailStatus == 1) {
            list.add(2)
        }
        if (paramsHelper.mobileStatus == 1) {
            list.add(1)
        }
        if (!TextUtils.isEmpty(ConfigPropertyHelper.getConsumerHotline())) {
            list.add(7)
        }
        if (ConfigPropertyHelper.openBindGuardian() && paramsHelper.guardianBindMode == "mobile") {
            list.add(5)
        }
        // On a MutableList<Int> this removes the value currentMode, not an index; nothing changes
        // if that value is absent.
        list.remove(currentMode)
        return list
    }

    fun resetPswSuccess(mldController: MldController, isUnifyPsw: Boolean, loginCheckParamsHelper: ParamsHelper) {
        // A unified password with more than one app shows the success page. Every other case goes
        // straight to the login check.
        if (isUnifyPsw && UnifyPswHelper.appInfoListMoreThanOne()) {
            mldController.dismissLoadingDialog()
            mldController.switchFragment(SetPswSuccessViewModel::class.java, loginCheckParamsHelper.setIsResetPsw(true).setTitleId(R.string.nduc_reset_psw_title).buildBundle())
        } else {
            checkAfterLogin(mldController, loginCheckParamsHelper)
        }
        // The uc_login_result event with result true is fired synchronously after either branch.
        val map = MapScriptable<String, Any>()
        map.put("result", true)
        AppFactory.instance().iApfEvent.triggerEventSync(AppContextUtils.getContext(), "uc_login_result", map)
    }

    fun checkAfterLogin(mldController: MldController, paramsHelper: ParamsHelper) {
        // Runs the login check on the built bundle; CheckAfterLoginListener receives its outcome.
        LoginCheckModel(mldController)
                .startCheckProcess(paramsHelper.buildBundle(), CheckAfterLoginListener(mldController))
    }
}
