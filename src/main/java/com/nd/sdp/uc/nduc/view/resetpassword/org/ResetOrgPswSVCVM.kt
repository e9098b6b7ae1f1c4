/*
 * Abstract base for organisation reset-password verification screens; each subclass supplies
 * resetPswMode. onCreate sets the page texts and, when ResetPswController returns other
 * organisation modes for this mode, builds a two-colour switch label. It then registers the view
 * model with the controller. onSwitch opens a bottom sheet built lazily from those same modes, so
 * the label and the sheet share one list.
 */
package com.nd.sdp.uc.nduc.view.resetpassword.org

import android.os.Bundle
import android.text.SpannableStringBuilder
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.mld.handler.BottomSheetDialogRecyclerViewMldHandler
import com.nd.sdp.uc.nduc.util.SpanUtil
import com.nd.sdp.uc.nduc.view.resetpassword.ResetPswController
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel

abstract class ResetOrgPswSVCVM : SendVerificationCodeViewModel() {

    abstract val resetPswMode: Int

    /**
     * Computed once, on first read after construction, so the subclass's resetPswMode is already
     * set.
     */
    private val otherOrgResetPswModes by lazy {
        ResetPswController.getOtherOrgResetPswModes(paramsHelper, resetPswMode)
    }

    /**
     * 用于切换的方式
     */
    private val mOtherModes by lazy {
        ResetPswController.getOtherOrgResetPswItems(mldController, paramsHelper, otherOrgResetPswModes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 副标题文字
        setSubtitleText(R.string.nduc_reset_password_verification_account)
        // 设置 提示文字
        setTipText(R.string.nduc_input_mobile_tip)
        // 设置 Complete 文字
        setCompleteText(R.string.nduc_get_code)

        // With no other modes, the switch label is left unset.
        if (otherOrgResetPswModes.isNotEmpty()) {
            // Modes 1, 2 and 5 get their own "not available" prefix; any other mode gets the blank
            // string resource.
            val noSupportModeText = when(resetPswMode) {
                1 -> R.string.nduc_reset_mobile_not_available
                2 -> R.string.nduc_reset_email_not_available
                5 -> R.string.nduc_reset_guardian_mobile_not_available
                else -> R.string.nduc_blank
            }

            // 设置Switch文字, 多个文字显示
            setSwitchText(SpannableStringBuilder()
                    .append(SpanUtil.spanTextWithColor(noSupportModeText, R.color.nduc_base_text_secondary))
                    .append(SpanUtil.spanTextWithColor(R.string.nduc_reset_psw_switch_other_mode, R.color.nduc_base_main)))
        }

        ResetPswController.onResetPswViewModelInit(this)
    }

    override fun onSwitch() {
        // The base handler runs first, and then the sheet of other organisation modes is sent.
        super.onSwitch()
        mldController.sendSetEvent(BottomSheetDialogRecyclerViewMldHandler.create(mOtherModes, R.string.nduc_reset_psw_org_bottom_sheet_dialog_title))
    }
}
