/*
 * Shows or builds an agreement confirmation dialog through a set of overloads. The shorter
 * overloads fill in the default tip text and disagree text, and cancelOutSide false, then delegate
 * to the full form. The show overloads end in createDialog followed by show. createDialog
 * configures NdUcAgreementDialog.Builder and adapts the two lambdas to
 * NdUcAgreementDialogCallback.
 */
package com.nd.sdp.uc.agreement

import android.content.Context

import com.nd.sdp.uc.agreement.listener.NdUcAgreementDialogCallback
import com.nd.sdp.uc.agreement.view.NdUcAgreementDialog

object NdUcAgreement {

    /**
     * 弹出协议确认弹窗（方式1）
     */
    fun showAgreementDialog(context: Context, title: Int, msg: CharSequence, agreeTextId: Int, agree: () -> Unit, disagree: () -> Unit) {
        // Only the title, message and agree text vary here. Tip and disagree text use the default
        // resources.
        showAgreementDialog(context, title, msg, R.string.nduc_agreement_dialog_tip, agreeTextId, R.string.nduc_agreement_dialog_disagree, agree, disagree)
    }

    /**
     * 弹出协议确认弹窗（方式2）
     */
    fun showAgreementDialog(context: Context, title: Int, msg: CharSequence, tipId: Int, agreeTextId: Int, dusAgreeTextId: Int, agree: () -> Unit, disagree: () -> Unit) {
        // Tapping outside the dialog is not allowed to cancel it in this form.
        showAgreementDialog(context, title, msg, tipId, agreeTextId, dusAgreeTextId, false, agree, disagree)
    }

    /**
     * 弹出协议确认弹窗
     *
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param tipId 提示文字
     * @param agreeTextId 同意按钮文字
     * @param disAgreeTextId 不同意按钮文字
     * @param cancelOutSide 点击外部是否能够取消弹窗
     * @param agree 同意回调
     * @param disagree 不同意回调
     */
    fun showAgreementDialog(context: Context,
                            title: Int,
                            msg: CharSequence,
                            tipId: Int,
                            agreeTextId: Int,
                            disAgreeTextId: Int,
                            cancelOutSide: Boolean,
                            agree: () -> Unit,
                            disagree: () -> Unit
    ) {
        // A new dialog is built and shown on every call. Callers that need the instance before
        // showing it use createDialog.
        createDialog(context, title, msg, tipId, agreeTextId, disAgreeTextId, cancelOutSide, agree, disagree).show()
    }

    fun createDialog(context: Context,
                            title: Int,
                            msg: CharSequence,
                            tipId: Int,
                            agreeTextId: Int,
                            disAgreeTextId: Int,
                            cancelOutSide: Boolean,
                            agree: () -> Unit,
                            disagree: () -> Unit
    ): NdUcAgreementDialog {
       return  NdUcAgreementDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setAgreeText(agreeTextId)
                .setDisAgreeText(disAgreeTextId)
                .setCancelOutSide(cancelOutSide)
                .setTip(tipId)
                .setAgreeCallBack(object : NdUcAgreementDialogCallback{
                    override fun onAgree() {
                        agree()
                    }

                    override fun onDisAgree() {
                        disagree()
                    }

                })
                .create()
    }

    /**
     * Uses the same defaults as the first showAgreementDialog overload, including cancelOutSide
     * false, but returns the dialog without showing it.
     */
    fun createDialog(context: Context, title: Int, msg: CharSequence, agreeTextId: Int, agree: () -> Unit, disagree: () -> Unit): NdUcAgreementDialog {
       return createDialog(context, title, msg, R.string.nduc_agreement_dialog_tip, agreeTextId, R.string.nduc_agreement_dialog_disagree, false, agree, disagree)
    }
}
