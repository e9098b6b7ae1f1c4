/*
 * Abstract base for the first reset-password screen, where the user enters an account; each
 * subclass supplies resetPswMode and calls initPage from onCreate. initPage sets the page texts,
 * fills the switch labels from ConfigPropertyHelper's mode list by this page's index in it, and
 * registers the view model with ResetPswController. A switch click maps a mode number to a page
 * class through getViewModelClass and switches fragment, opens the hotline dialog for mode 7, or
 * shows a bottom sheet of the other items. ResetPswController.lastMode is shared state: pages
 * write it before switching, and onBackClick reads it when this page sits third or later in the
 * list.
 */
package com.nd.sdp.uc.nduc.view.resetpassword

import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.mld.handler.BottomSheetDialogRecyclerViewMldHandler
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.resetpassword.org.ResetPasswordWithAccount101SVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.org.ResetPasswordWithOrgUserCodeSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.person.email.ResetPasswordWithPersonByEmailSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.person.mix.ResetPasswordWithPersonByMixSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.person.mobile.ResetPasswordWithPersonByMobileSVCVM
import com.nd.sdp.uc.nduc.view.resetpassword.person.subaccount.ResetPasswordWithSubAccountByMobileSVCVM
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel

/**
 * 重置密码 第一个界面（输入账号 的界面）, 继承发送验证码的ViewModel 具备发送验证码的功能，是重置密码的基类
 */
abstract class ResetPswSVCVM : SendVerificationCodeViewModel() {

    /**
     * 积木列表
     */
    private val mItems by lazy {
        // Lazy so the list is built on first click; a subclass's overriding resetPswMode field is
        // only set after this base constructor has run.
        ResetPswController.getOtherResetPswItems(mldController, resetPswMode)
    }

    /**
     * The mode number this page stands for, looked up in the configured mode list;
     * getViewModelClass maps numbers back to page classes.
     */
    protected abstract val resetPswMode: Int

    /**
     * 初始化页面
     */
    protected fun initPage() {
        // 设置 副标题文字
        setSubtitleText(R.string.nduc_reset_psw_fill_account_subtitle)

        // 设置 提示文字
        setTipText(R.string.nduc_reset_psw_fill_account_tip)

        // 设置 Complete 文字
        setCompleteText(R.string.nduc_reset_psw_fill_account_complete_text)

        // 准备切换条目文字
        initSwitch()

        // ViewModel 初始化 把自己传给 ResetPswController
        ResetPswController.onResetPswViewModelInit(this)
    }

    /**
     * 准备切换条目文字
     */
    private fun initSwitch() {
        // 判断当前 提供的切换项列表 有多少个元素，以便决策UI显示的条目
        // 只有两个切换项
        if (ConfigPropertyHelper.getResetPswModeList().size == 2) {
            // Exactly two modes: only the first switch label is used, naming whichever mode this
            // page is not.
            initFirstSwitch()
        } else
        // 多于两个切换项
        if (ConfigPropertyHelper.getResetPswModeList().size > 2) {
            // More than two modes: the second label names the other of the first two, and the
            // third label names mode three or shows "more".
            initSecondSwitch()
            if (ConfigPropertyHelper.getResetPswModeList().size >= 3) {
                initThirdSwitch()
            }
        }
    }

    /**
     * 第二个切换条目的文字
     */
    private fun initSecondSwitch() {
        // indexOf gives -1 when this mode is not in the list, so neither branch runs and no label
        // is set; for list [1,3,4] on the mode 3 page, index 1 makes the label name mode 1.
        val indexOf = ConfigPropertyHelper.getResetPswModeList().indexOf(resetPswMode)
        if (indexOf == 0) {
            // 当前页面是列表第一项，显示第二项的名称
            setSwitchSecondText(ResourceUtil.getString(Const.ResetPswModeString.getResetName(ConfigPropertyHelper.getResetPswModeList()[1])))
        } else if (indexOf == 1) {
            // 当前页面是列表第二项，显示第一项的名称
            setSwitchSecondText(ResourceUtil.getString(Const.ResetPswModeString.getResetName(ConfigPropertyHelper.getResetPswModeList()[0])))
        }
    }

    // 准备 第三个条目 或 更多 文字
    private fun initThirdSwitch() {
        // 如果当前页面是列表第三项及以后，那么不显示
        if (ConfigPropertyHelper.getResetPswModeList().indexOf(resetPswMode) >= 2) {
            // Pages at index 2 or later get no third label.
            return
        }

        // 正好三项时显示第三项的名称，多于三项时显示 更多
        if (ConfigPropertyHelper.getResetPswModeList().size == 3) {
            // List [1,2,3] names mode 3 here; list [1,2,3,4] shows the "more" text instead.
            setSwitchThirdText(ResourceUtil.getString(Const.ResetPswModeString.getResetName(ConfigPropertyHelper.getResetPswModeList()[2])))
        } else if (ConfigPropertyHelper.getResetPswModeList().size > 3) {
            setSwitchThirdText(ResourceUtil.getString(R.string.nduc_reset_psw_fill_account_switch_more_action))
        }
    }

    /**
     * 只有两个条目的UI显示
     */
    private fun initFirstSwitch() {
        // Same index rule as initSecondSwitch, but it writes the first label, for lists of exactly
        // two.
        val indexOf = ConfigPropertyHelper.getResetPswModeList().indexOf(resetPswMode)
        if (indexOf == 0) {
            // 当前页面是列表第一项，显示第二项的名称
            setSwitchFirstText(ResourceUtil.getString(Const.ResetPswModeString.getResetName(ConfigPropertyHelper.getResetPswModeList()[1])))
        } else if (indexOf == 1) {
            // 当前页面是列表第二项，显示第一项的名称
            setSwitchFirstText(ResourceUtil.getString(Const.ResetPswModeString.getResetName(ConfigPropertyHelper.getResetPswModeList()[0])))

        }
    }

    /**
     * 第一个切换按钮点击事件
     */
    override fun onFistSwitch() {

        // Target is the first list entry unless that is this page, in which case it is the second;
        // for list [3,1] on the mode 3 page, the target is mode 1.
        var needShowSwitchMode = ConfigPropertyHelper.getResetPswModeList()[0]
        if (needShowSwitchMode == resetPswMode) {
            needShowSwitchMode = ConfigPropertyHelper.getResetPswModeList()[1]
        }

        // 如果是客服热线（模式 7）
        if (needShowSwitchMode == 7) {
            // Mode 7 only opens the hotline dialog; lastMode stays unchanged and no fragment is
            // switched.
            ResetPswController.showConsumerHotlineDialog(mldController)
        } else {
            // 设置上一模式
            ResetPswController.lastMode = resetPswMode
            // lastMode is recorded so that back from a page at index 2 or later can return here.
            mldController.switchFragment(getViewModelClass(needShowSwitchMode), paramsHelper.buildBundle(), 2)
        }
    }

    /**
     * Every number not listed, 7 included, falls back to the mobile page class.
     */
    private fun getViewModelClass(mode: Int): Class<out BaseViewModel> {
        return when (mode) {
            1 -> ResetPasswordWithPersonByMobileSVCVM::class.java
            2 -> ResetPasswordWithPersonByEmailSVCVM::class.java
            3 -> ResetPasswordWithOrgUserCodeSVCVM::class.java
            4 -> ResetPasswordWithAccount101SVCVM::class.java
            8 -> ResetPasswordWithPersonByMixSVCVM::class.java
            9 -> ResetPasswordWithSubAccountByMobileSVCVM::class.java
            else -> ResetPasswordWithPersonByMobileSVCVM::class.java
        }
    }

    /**
     * 第三个切换按钮点击事件
     */
    override fun onThirdSwitch() {
        // 设置 LastMode
        ResetPswController.lastMode = resetPswMode

        // "More" is recognised by comparing the shown third label with the localized string, so
        // the label text set in initThirdSwitch decides the branch.
        if (switchThirdText.equals(ResourceUtil.getString(R.string.nduc_reset_psw_fill_account_switch_more_action))) {
            // 说明点击的是更多
            mldController.sendSetEvent(BottomSheetDialogRecyclerViewMldHandler.create(mItems, R.string.nduc_reset_psw_bottom_sheet_dialog_title))
            return
        } else {
            // The third label named list entry 2, so that entry's mode is the target.
            var needShowSwitchMode = ConfigPropertyHelper.getResetPswModeList()[2]

            // 如果是客服热线（模式 7）
            if (needShowSwitchMode == 7) {
                // lastMode was already set above, even though only the dialog is shown.
                ResetPswController.showConsumerHotlineDialog(mldController)
                return
            }
            mldController.switchFragment(getViewModelClass(needShowSwitchMode), paramsHelper.buildBundle(), 2)

        }
    }

    override fun onSwitch() {
        // Shows the same bottom sheet as "more", but leaves lastMode untouched.
        mldController.sendSetEvent(BottomSheetDialogRecyclerViewMldHandler.create(mItems, R.string.nduc_reset_psw_bottom_sheet_dialog_title))
    }

    /**
     * 返回键点击：当前是列表前两项时出栈，否则切回上一模式的页面
     */
    override fun onBackClick() {
        // A mode missing from the list gives -1, which also counts as below 2 and pops the page.
        val indexOf = ConfigPropertyHelper.getResetPswModeList().indexOf(resetPswMode)

        hideKeyboard()
        if (indexOf < 2) {
            // 当前是列表前两项，直接出栈
            popFragment()
        } else {
            // 使用上一模式，而非当前的 resetPswMode
            val lastMode = ResetPswController.lastMode
            // lastMode holds whatever a page last wrote to the controller, not necessarily the
            // page shown before this one.
            mldController.switchFragment(getViewModelClass(lastMode), paramsHelper.buildBundle(), 2)
        }
    }

}
