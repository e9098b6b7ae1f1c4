package com.nd.sdp.uc.nduc.binding

import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.mld.handler.MldDialogBinding

/**
 * The agreement dialog's content: its title, the message that links the agreements, a tip and
 * the agree / disagree buttons. Either button closes the dialog, then runs its action.
 */
class BindingAgreementDialog(
    val titleId: Int,
    val msg: CharSequence,
    val tipId: Int,
    val agreeTextId: Int,
    private val onAgree: () -> Unit,
    private val onDisagree: () -> Unit
) : MldDialogBinding {

    private var dismissListener: DialogMldHandler.OnShouldCloseDialogListener? = null

    fun onAgreeClick() {
        dismissListener?.dismissDialog()
        onAgree()
    }

    fun onDisagreeClick() {
        dismissListener?.dismissDialog()
        onDisagree()
    }

    override fun getItemLayoutId() = R.layout.nduc_binding_agreement_dialog

    override fun setDismissDialog(listener: DialogMldHandler.OnShouldCloseDialogListener) {
        dismissListener = listener
    }

    override fun onDialogDismiss() {
    }
}
